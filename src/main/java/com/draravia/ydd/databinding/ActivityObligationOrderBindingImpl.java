/*
 * Connects the activity_obligation_order layout's views to the fields of its abstract parent. The
 * layout declares no variables and no expressions. The id table maps each view to a slot,
 * mapBindings fills a 52-slot array from the root, and the second constructor casts each slot to
 * the type the parent expects. The dirty-flag methods follow the usual binding lifecycle, but
 * executeBindings only resets the mask, because there is nothing to write to the views.
 */
package com.draravia.ydd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draravia.ydd.R;

public class ActivityObligationOrderBindingImpl extends ActivityObligationOrderBinding {

    /**
     * No included layouts, so no nested bindings are created.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps 51 view ids to slots 1 to 51. The numbers mean nothing by themselves but must match the
     * indices the second constructor casts; for example, obligationOrderClPay is slot 1 and
     * becomes clPay.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.obligationOrderClPay, 1);
        sViewsWithIds.put(R.id.obligationOrderTvPayNum, 2);
        sViewsWithIds.put(R.id.obligationOrderTvPay, 3);
        sViewsWithIds.put(R.id.obligationOrderRlGoPay, 4);
        sViewsWithIds.put(R.id.obligationOrderTvGoPay, 5);
        sViewsWithIds.put(R.id.obligationOrderTvGoPayDesc, 6);
        sViewsWithIds.put(R.id.obligationOrderStoreTitle, 7);
        sViewsWithIds.put(R.id.obligationOrderRlStoreAddress, 8);
        sViewsWithIds.put(R.id.obligationOrderName, 9);
        sViewsWithIds.put(R.id.obligationOrderPhone, 10);
        sViewsWithIds.put(R.id.obligationOrderStoreAddress, 11);
        sViewsWithIds.put(R.id.obligationOrderStoreAddressAdd, 12);
        sViewsWithIds.put(R.id.obligationOrderRecycleOrder, 13);
        sViewsWithIds.put(R.id.obligationOrderTvCountDesc, 14);
        sViewsWithIds.put(R.id.obligationOrderTvCount, 15);
        sViewsWithIds.put(R.id.obligationOrderTvTotalPay, 16);
        sViewsWithIds.put(R.id.obligationOrderTvMarkDesc, 17);
        sViewsWithIds.put(R.id.obligationGoodsTvVipRemark, 18);
        sViewsWithIds.put(R.id.obligationLlPay, 19);
        sViewsWithIds.put(R.id.obligationClPea, 20);
        sViewsWithIds.put(R.id.obligationOrderCbLuckyBean, 21);
        sViewsWithIds.put(R.id.obligationGoodsTvLuckyBean, 22);
        sViewsWithIds.put(R.id.obligationGoodsTvLuckyBeanContent, 23);
        sViewsWithIds.put(R.id.obligationRlPayWaysWx, 24);
        sViewsWithIds.put(R.id.obligationPayWaysCbWx, 25);
        sViewsWithIds.put(R.id.obligationPayWaysIvWx, 26);
        sViewsWithIds.put(R.id.obligationPayWaysTvWx, 27);
        sViewsWithIds.put(R.id.obligationRlPayWaysZfb, 28);
        sViewsWithIds.put(R.id.obligationPayWaysCbZfb, 29);
        sViewsWithIds.put(R.id.obligationPayWaysIvZfb, 30);
        sViewsWithIds.put(R.id.obligationPayWaysTv, 31);
        sViewsWithIds.put(R.id.obligationRlBuyType, 32);
        sViewsWithIds.put(R.id.obligationBuyAgent, 33);
        sViewsWithIds.put(R.id.obligationBuySelf, 34);
        sViewsWithIds.put(R.id.obligationOrderRlDelivery, 35);
        sViewsWithIds.put(R.id.obligationOrderTvDeliveryMoney, 36);
        sViewsWithIds.put(R.id.obligationRlPackingFee, 37);
        sViewsWithIds.put(R.id.obligationTvPackingFee, 38);
        sViewsWithIds.put(R.id.obligationRlOrderMoney, 39);
        sViewsWithIds.put(R.id.obligationTvOrderMoney, 40);
        sViewsWithIds.put(R.id.obligationOrderRlVip, 41);
        sViewsWithIds.put(R.id.obligationOrderTvVip, 42);
        sViewsWithIds.put(R.id.oblicationOrderTvVipDiscountMoney, 43);
        sViewsWithIds.put(R.id.oblicationOrderTvTotalMoney, 44);
        sViewsWithIds.put(R.id.obligationGoodsClVipRight, 45);
        sViewsWithIds.put(R.id.obligationGoodsTvVipRightTitle, 46);
        sViewsWithIds.put(R.id.obligationGoodsTvVipRight, 47);
        sViewsWithIds.put(R.id.obligationOrderRlDiscount, 48);
        sViewsWithIds.put(R.id.obligationOrderTvDeduction, 49);
        sViewsWithIds.put(R.id.obligationOrderTvRealProductMoney, 50);
        sViewsWithIds.put(R.id.obligationOrderTvRealOrderMoney, 51);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Root ConstraintLayout, slot 0; the only view kept outside the parent's fields.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityObligationOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 52 covers indices 0 to 51. sViewsWithIds fills 1 to 51, and index 0 is
        // the root, found through its tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 observed fields, since nothing is observed, then casts the slots in the parent's
     * parameter order: bindings[44] becomes tvTotalMoney and bindings[43] becomes
     * tvVipDiscountMoney. A slot holding a view of a different class fails here with a
     * ClassCastException.
     */
    public ActivityObligationOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[43]
            , (android.widget.RadioButton) bindings[33]
            , (android.widget.RadioButton) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[46]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.CheckBox) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[48]
            , (com.aries.ui.view.radius.RadiusRelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[42]
            , (android.widget.CheckBox) bindings[25]
            , (android.widget.CheckBox) bindings[29]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[38]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root's tag is reset; no other view's tag is touched in this class.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so the library can return it for that view.
        setRootTag(root);
        // Leaves one pending bind, so hasPendingBindings returns true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class ever sets.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // this layout declares no variables
        return true;
    }

    /**
     * Nothing is registered as observed, so every call returns false and no field change can
     * trigger a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * A pass writes nothing to the views. It only clears the mask, under the same lock
     * invalidateAll uses, after which hasPendingBindings returns false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
