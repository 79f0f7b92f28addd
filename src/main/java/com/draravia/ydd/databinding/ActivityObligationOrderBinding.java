/*
 * Declares typed handles for the views of the activity_obligation_order layout and the static
 * factories that produce a binding for it. Each public final field is set once by the constructor
 * from an argument that a concrete subclass supplies. The class holds no binding logic and no
 * observed data of its own. The inflate overloads go through ViewDataBinding.inflateInternal and
 * bind goes through ViewDataBinding.bind. In both paths the library chooses the concrete subclass
 * from the layout id, and the result is cast back to this type; overloads without a component use
 * DataBindingUtil's default one.
 */
package com.draravia.ydd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draravia.ydd.R;

public abstract class ActivityObligationOrderBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvTotalMoney;
    @NonNull
    public final android.widget.TextView tvVipDiscountMoney;
    @NonNull
    public final android.widget.RadioButton rbBuyAgent;
    @NonNull
    public final android.widget.RadioButton rbBuySelf;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clPea;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clVipRight;
    @NonNull
    public final android.widget.TextView tvLuckyBean;
    @NonNull
    public final android.widget.TextView tvLuckyBeanContent;
    @NonNull
    public final android.widget.TextView tvVipRemark;
    @NonNull
    public final android.widget.TextView tvVipRight;
    @NonNull
    public final android.widget.TextView tvVipRightTitle;
    @NonNull
    public final android.widget.LinearLayout llPay;
    @NonNull
    public final android.widget.CheckBox cbLuckyBean;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clPay;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvPhone;
    /**
     * Exposed as a plain RecyclerView; nothing in this class sets its adapter or layout manager.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recycleOrder;
    @NonNull
    public final android.widget.RelativeLayout rlDelivery;
    @NonNull
    public final android.widget.RelativeLayout layoutDiscount;
    /**
     * Typed as RadiusRelativeLayout, so the layout's view at this id must be of that class or the
     * subclass cast fails.
     */
    @NonNull
    public final com.aries.ui.view.radius.RadiusRelativeLayout rlGoPay;
    @NonNull
    public final android.widget.RelativeLayout rlStoreAddress;
    @NonNull
    public final android.widget.RelativeLayout rlVip;
    @NonNull
    public final android.widget.TextView tvStoreAddress;
    @NonNull
    public final android.widget.TextView tvStoreAddressAdd;
    @NonNull
    public final android.widget.TextView tvStoreTitle;
    @NonNull
    public final android.widget.TextView tvCount;
    @NonNull
    public final android.widget.TextView tvCountDesc;
    @NonNull
    public final android.widget.TextView tvDeduction;
    @NonNull
    public final android.widget.TextView tvDeliveryMoney;
    @NonNull
    public final android.widget.TextView tvGoPay;
    @NonNull
    public final android.widget.TextView tvGoPayDesc;
    @NonNull
    public final android.widget.TextView tvMarkDesc;
    @NonNull
    public final android.widget.TextView tvPay;
    @NonNull
    public final android.widget.TextView tvPayNum;
    @NonNull
    public final android.widget.TextView tvRealOrderMoney;
    @NonNull
    public final android.widget.TextView tvRealProductMoney;
    @NonNull
    public final android.widget.TextView tvTotalPay;
    @NonNull
    public final android.widget.TextView tvVip;
    /**
     * The two payment CheckBoxes are independent handles; this class does nothing to keep only one
     * of them checked.
     */
    @NonNull
    public final android.widget.CheckBox cbPayWaysWx;
    @NonNull
    public final android.widget.CheckBox cbPayWaysZfb;
    @NonNull
    public final android.widget.ImageView ivPayWaysWx;
    @NonNull
    public final android.widget.ImageView ivPayWaysZfb;
    @NonNull
    public final android.widget.TextView tvPayWaysTv;
    @NonNull
    public final android.widget.TextView tvPayWaysWx;
    @NonNull
    public final android.widget.RelativeLayout rlBuyType;
    @NonNull
    public final android.widget.RelativeLayout rlOrderMoney;
    @NonNull
    public final android.widget.RelativeLayout rlPackingFee;
    @NonNull
    public final android.widget.RelativeLayout rlPayWaysWx;
    @NonNull
    public final android.widget.RelativeLayout rlPayWaysZfb;
    @NonNull
    public final android.widget.TextView tvOrderMoney;
    @NonNull
    public final android.widget.TextView tvPackingFee;

    /**
     * Parameters arrive in a fixed order that the subclass's super call must match. Many share a
     * type, so swapping two TextView arguments still compiles but wires the wrong view to the
     * field.
     */
    public ActivityObligationOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvTotalMoney
        , android.widget.TextView tvVipDiscountMoney
        , android.widget.RadioButton rbBuyAgent
        , android.widget.RadioButton rbBuySelf
        , androidx.constraintlayout.widget.ConstraintLayout clPea
        , androidx.constraintlayout.widget.ConstraintLayout clVipRight
        , android.widget.TextView tvLuckyBean
        , android.widget.TextView tvLuckyBeanContent
        , android.widget.TextView tvVipRemark
        , android.widget.TextView tvVipRight
        , android.widget.TextView tvVipRightTitle
        , android.widget.LinearLayout llPay
        , android.widget.CheckBox cbLuckyBean
        , androidx.constraintlayout.widget.ConstraintLayout clPay
        , android.widget.TextView tvName
        , android.widget.TextView tvPhone
        , androidx.recyclerview.widget.RecyclerView recycleOrder
        , android.widget.RelativeLayout rlDelivery
        , android.widget.RelativeLayout layoutDiscount
        , com.aries.ui.view.radius.RadiusRelativeLayout rlGoPay
        , android.widget.RelativeLayout rlStoreAddress
        , android.widget.RelativeLayout rlVip
        , android.widget.TextView tvStoreAddress
        , android.widget.TextView tvStoreAddressAdd
        , android.widget.TextView tvStoreTitle
        , android.widget.TextView tvCount
        , android.widget.TextView tvCountDesc
        , android.widget.TextView tvDeduction
        , android.widget.TextView tvDeliveryMoney
        , android.widget.TextView tvGoPay
        , android.widget.TextView tvGoPayDesc
        , android.widget.TextView tvMarkDesc
        , android.widget.TextView tvPay
        , android.widget.TextView tvPayNum
        , android.widget.TextView tvRealOrderMoney
        , android.widget.TextView tvRealProductMoney
        , android.widget.TextView tvTotalPay
        , android.widget.TextView tvVip
        , android.widget.CheckBox cbPayWaysWx
        , android.widget.CheckBox cbPayWaysZfb
        , android.widget.ImageView ivPayWaysWx
        , android.widget.ImageView ivPayWaysZfb
        , android.widget.TextView tvPayWaysTv
        , android.widget.TextView tvPayWaysWx
        , android.widget.RelativeLayout rlBuyType
        , android.widget.RelativeLayout rlOrderMoney
        , android.widget.RelativeLayout rlPackingFee
        , android.widget.RelativeLayout rlPayWaysWx
        , android.widget.RelativeLayout rlPayWaysZfb
        , android.widget.TextView tvOrderMoney
        , android.widget.TextView tvPackingFee
    ) {
        // _localFieldCount sizes the parent's table of observed fields. The subclass shown passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Plain assignments with no null checks; the @NonNull annotations state a contract but
        // enforce nothing at runtime.
        this.tvTotalMoney = tvTotalMoney;
        this.tvVipDiscountMoney = tvVipDiscountMoney;
        this.rbBuyAgent = rbBuyAgent;
        this.rbBuySelf = rbBuySelf;
        this.clPea = clPea;
        this.clVipRight = clVipRight;
        this.tvLuckyBean = tvLuckyBean;
        this.tvLuckyBeanContent = tvLuckyBeanContent;
        this.tvVipRemark = tvVipRemark;
        this.tvVipRight = tvVipRight;
        this.tvVipRightTitle = tvVipRightTitle;
        this.llPay = llPay;
        this.cbLuckyBean = cbLuckyBean;
        this.clPay = clPay;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.recycleOrder = recycleOrder;
        this.rlDelivery = rlDelivery;
        this.layoutDiscount = layoutDiscount;
        this.rlGoPay = rlGoPay;
        this.rlStoreAddress = rlStoreAddress;
        this.rlVip = rlVip;
        this.tvStoreAddress = tvStoreAddress;
        this.tvStoreAddressAdd = tvStoreAddressAdd;
        this.tvStoreTitle = tvStoreTitle;
        this.tvCount = tvCount;
        this.tvCountDesc = tvCountDesc;
        this.tvDeduction = tvDeduction;
        this.tvDeliveryMoney = tvDeliveryMoney;
        this.tvGoPay = tvGoPay;
        this.tvGoPayDesc = tvGoPayDesc;
        this.tvMarkDesc = tvMarkDesc;
        this.tvPay = tvPay;
        this.tvPayNum = tvPayNum;
        this.tvRealOrderMoney = tvRealOrderMoney;
        this.tvRealProductMoney = tvRealProductMoney;
        this.tvTotalPay = tvTotalPay;
        this.tvVip = tvVip;
        this.cbPayWaysWx = cbPayWaysWx;
        this.cbPayWaysZfb = cbPayWaysZfb;
        this.ivPayWaysWx = ivPayWaysWx;
        this.ivPayWaysZfb = ivPayWaysZfb;
        this.tvPayWaysTv = tvPayWaysTv;
        this.tvPayWaysWx = tvPayWaysWx;
        this.rlBuyType = rlBuyType;
        this.rlOrderMoney = rlOrderMoney;
        this.rlPackingFee = rlPackingFee;
        this.rlPayWaysWx = rlPayWaysWx;
        this.rlPayWaysZfb = rlPayWaysZfb;
        this.tvOrderMoney = tvOrderMoney;
        this.tvPackingFee = tvPackingFee;
    }

    /**
     * Uses the default component. The inflated layout is attached to root only when attachToRoot
     * is true.
     */
    @NonNull
    public static ActivityObligationOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The component is typed Object and passed through unchecked. The cast assumes the layout id
     * maps to a subclass of this type.
     */
    @NonNull
    @Deprecated
    public static ActivityObligationOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityObligationOrderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_obligation_order, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent, so the layout's root is not attached and its layout params are not
     * resolved against a parent.
     */
    @NonNull
    public static ActivityObligationOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same path as the overload above, with an explicit component, a null root and attachToRoot
     * false.
     */
    @NonNull
    @Deprecated
    public static ActivityObligationOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityObligationOrderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_obligation_order, null, false, component);
    }
    /**
     * The view must be the root of an inflated activity_obligation_order layout, because the
     * library picks the binding class from that layout id.
     */
    public static ActivityObligationOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityObligationOrderBinding bind(@NonNull View view, @Nullable Object component) {
        // Note the argument order of the inherited bind: component first, then the view, then the
        // layout id.
        return (ActivityObligationOrderBinding)bind(component, view, R.layout.activity_obligation_order);
    }
}
