/*
 * Turns an order-details bean into the state of a screen's views through Android data binding. The
 * constructor receives 30 views from mapBindings, keeps those the layout binds, and requests a
 * first full bind. setOrderDetails or invalidateAll set dirty bits and schedule a rebind.
 * executeBindings then reads the bean once, derives texts, labels, colours and visibilities, and
 * writes them to the views. An included loading layout has its own binding, and this class
 * forwards invalidation, lifecycle owner and execution to it.
 */
package com.draravia.ydd.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.commlib.databinding.LoadingLayoutBinding;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.YddOrderDetailsBean;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.floating.BindingAdapters;

/**
 * Concrete binding that fills in the abstract parent's setter and binding logic; the parent's
 * public view fields are assigned from the same bindings array this class reads its own private
 * views from.
 */
public class ActivityYddOrderDetailsBindingImpl extends ActivityYddOrderDetailsBinding  {

    /**
     * Describes the one include under root slot 0: the loading layout, whose binding is stored at
     * slot 21 of the bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have no bound expressions to array slots 22 to 29, so mapBindings can
     * find them by id rather than by binding tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // 30 is the size of the bindings array, and it must equal the count passed to mapBindings
        // in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(0, 
            new String[] {"loading_layout"},
            new int[] {21},
            new int[] {com.draravia.ydd.R.layout.loading_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.order_tips_te, 22);
        sViewsWithIds.put(R.id.orderTime, 23);
        sViewsWithIds.put(R.id.redius_linear_layout, 24);
        sViewsWithIds.put(R.id.activity_ydd_order_details_rv, 25);
        sViewsWithIds.put(R.id.line, 26);
        sViewsWithIds.put(R.id.order_delivery_iphone_tv, 27);
        sViewsWithIds.put(R.id.order_delivery_type_tv, 28);
        sViewsWithIds.put(R.id.order_copy_tv, 29);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Binding of the included loading layout, not a view; it is invalidated, executed and given
     * the lifecycle owner together with this binding.
     */
    @Nullable
    public final LoadingLayoutBinding mboundView21;
    @NonNull
    public final ImageView mboundView1;
    @NonNull
    public final TextView mboundView14;
    @NonNull
    public final View mboundView17;
    @NonNull
    public final LinearLayout mboundView18;
    @NonNull
    public final TextView mboundView2;
    @NonNull
    public final ImageView mboundView3;
    @NonNull
    public final TextView mboundView5;

    public ActivityYddOrderDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an Object array of 30 slots, indexed as
        // the static tables and the binding tags describe.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    public ActivityYddOrderDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot in the order of the parent constructor's parameters; a wrong slot index
        // fails here with ClassCastException. The local field count is 0 because no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[25]
            , (View) bindings[26]
            , (TextView) bindings[29]
            , (CountdownView) bindings[4]
            , (TextView) bindings[15]
            , (TextView) bindings[27]
            , (TextView) bindings[13]
            , (TextView) bindings[28]
            , (TextView) bindings[12]
            , (TextView) bindings[16]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            , (TextView) bindings[10]
            , (TextView) bindings[23]
            , (RadiusLinearLayout) bindings[22]
            , (TextView) bindings[11]
            , (RadiusTextView) bindings[8]
            , (RadiusTextView) bindings[9]
            , (RadiusTextView) bindings[7]
            , (RadiusTextView) bindings[6]
            , (RadiusLinearLayout) bindings[24]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view, so the view's tag is free
        // again after binding.
        this.mboundView0.setTag(null);
        this.mboundView21 = (LoadingLayoutBinding) bindings[21];
        // Registers the include as a child, so the data-binding runtime treats it as part of this
        // binding.
        setContainedBinding(this.mboundView21);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView17 = (View) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.countdownView.setTag(null);
        this.addressText.setTag(null);
        this.receiverText.setTag(null);
        this.moneyText.setTag(null);
        this.orderIdText.setTag(null);
        this.payChannelText.setTag(null);
        this.createTimeText.setTag(null);
        this.totalCountText.setTag(null);
        this.statusText.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.logisticsButton.setTag(null);
        this.actionButton.setTag(null);
        // Stores this binding on the root view, which lets bind(view) return the existing binding
        // instead of creating another.
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings writes every view, even if
        // setOrderDetails is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means "rebind everything" and bit 0x1 means "bean replaced";
                // executeBindings treats either one through the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        mboundView21.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has dirty bits or the included loading layout still has
     * its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes the same lifecycle as this one.
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 5, so callers can tell the variable was not
        // accepted; a non-null value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        // 5 is the id of the order details variable
        if (5 == variableId) {
            setOrderDetails((com.draravia.ydd.bean.YddOrderDetailsBean.ResBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderDetails(@Nullable com.draravia.ydd.bean.YddOrderDetailsBean.ResBean OrderDetails) {
        // A null bean is accepted; executeBindings then binds default values instead of leaving
        // old text on screen.
        this.mOrderDetails = OrderDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Always false, because no observable fields are registered (local field count 0).
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the same lock the setters use, so a setter that runs
        // during binding leaves new bits and another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so the whole pass uses one bean even if the setter runs
        // concurrently.
        YddOrderDetailsBean.ResBean orderDetails = mOrderDetails;
        String orderDetailsAddress;
        String orderDetailsReceiveNamePhone;
        int logisticsVisibility;
        int btStatusVisibility;
        boolean btStatusIsPayNow;
        String orderDetailsBtStatus1;
        int countdownVisibility;
        String totalLabel;
        String addressLabel;
        String totalNumText;
        String orderDetailsBtStatus;
        String createTimeFormatted;
        int btStatus1Visibility;
        int unpaidHiddenVisibility;
        boolean isUnpaid;
        String orderDetailsOrderTitle;
        String orderDetailsPayChannelDesc;
        String orderDetailsOrderEdsc;
        int hideCountDownVisibility;
        String orderDetailsFatherOrderId;

        // Every derived value comes from the bean, so any of bits 0x1 or 0x2 recomputes all of
        // them; otherwise the values stay at defaults and the view writes below are skipped under
        // the same mask.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean orderDetailsHideCountDown;
            boolean orderDetailsDisplayLogistics;
            int orderDetailsOrderStatus;
            long orderDetailsCreatTime;
            int orderDetailsReceiveType;
            String orderDetailsReceiveName;
            int orderDetailsTotalNum;
            String orderDetailsPhone;

                if (orderDetails != null) {
                    orderDetailsHideCountDown = orderDetails.isHideCountDown();
                    orderDetailsBtStatus = orderDetails.getBtStatus();
                    orderDetailsCreatTime = orderDetails.getCreatTime();
                    orderDetailsDisplayLogistics = orderDetails.isDisplayLogistics();
                    orderDetailsOrderStatus = orderDetails.getOrderStatus();
                    orderDetailsOrderTitle = orderDetails.getOrderTitle();
                    orderDetailsReceiveType = orderDetails.getReceiveType();
                    orderDetailsReceiveName = orderDetails.getReceiveName();
                    orderDetailsAddress = orderDetails.getAddress();
                    orderDetailsBtStatus1 = orderDetails.getBtStatus1();
                    orderDetailsTotalNum = orderDetails.getTotalNum();
                    orderDetailsFatherOrderId = orderDetails.getFatherOrderId();
                    orderDetailsPhone = orderDetails.getPhone();
                    orderDetailsPayChannelDesc = orderDetails.getPayChannelDesc();
                    orderDetailsOrderEdsc = orderDetails.getOrderEdsc();
                }
                else {
                    // Defaults for a null bean; status 0 later counts as unpaid, so an empty
                    // screen shows the countdown and the need-pay price formatted from 0.
                    orderDetailsCreatTime = 0L;
                    orderDetailsReceiveType = 0;
                    orderDetailsReceiveName = null;
                    orderDetailsAddress = null;
                    orderDetailsHideCountDown = false;
                    orderDetailsBtStatus = null;
                    orderDetailsDisplayLogistics = false;
                    orderDetailsOrderStatus = 0;
                    orderDetailsOrderTitle = null;
                    orderDetailsBtStatus1 = null;
                    orderDetailsFatherOrderId = null;
                    orderDetailsPayChannelDesc = null;
                    orderDetailsOrderEdsc = null;
                    orderDetailsTotalNum = 0;
                    orderDetailsPhone = null;
                }

                // The branch bits record which side of each condition was taken; of them, 0x10,
                // 0x20 and 0x4 gate later work in this method.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(orderDetailsHideCountDown) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if(orderDetailsDisplayLogistics) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // read orderDetails.hideCountDown ? View.VISIBLE : View.GONE
                hideCountDownVisibility = ((orderDetailsHideCountDown) ? (View.VISIBLE) : (View.GONE));
                boolean orderDetailsBtStatusEmpty = TextUtils.isEmpty(orderDetailsBtStatus);
                // A null bean passes 0L here, so the time of second 0 is formatted rather than an
                // empty string.
                createTimeFormatted = DateUtils.formatUnixTime(orderDetailsCreatTime, "yyyy-MM-dd HH:mm:ss");
                // read orderDetails.displayLogistics ? View.GONE : View.VISIBLE
                logisticsVisibility = ((orderDetailsDisplayLogistics) ? (View.GONE) : (View.VISIBLE));
                // Order status 0 is the only value treated as unpaid; every other status uses the
                // paid branches.
                isUnpaid = orderDetailsOrderStatus == 0;
                // Receive type 1 picks the self-pickup address label; any other value picks the
                // obligation-address label.
                boolean isSelfPickup = orderDetailsReceiveType == 1;
                // Java string concatenation turns a null name into the text "null", and the phone
                // is appended the same way further down.
                String orderDetailsReceiveNameSpaced = (orderDetailsReceiveName) + ("  ");
                boolean orderDetailsBtStatus1Empty = TextUtils.isEmpty(orderDetailsBtStatus1);
                // "共" + orderDetails.totalNum
                totalNumText = ("\u5171") + (orderDetailsTotalNum);

                if ((dirtyFlags & 0x3L) != 0) {
                    if(orderDetailsBtStatusEmpty) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                // Unpaid sets 0x20 so the need-pay amount is formatted; otherwise 0x10 so the real
                // paid price is formatted. Exactly one of the two price strings is computed on
                // each pass.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(isUnpaid) {
                            dirtyFlags |= 0x20L | 0x2000L | 0x800000L | 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x10L | 0x1000L | 0x400000L | 0x1000000L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if(isSelfPickup) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if(orderDetailsBtStatus1Empty) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // orderDetails.btStatus equals "立即支付" (pay now)
                if (orderDetailsBtStatus != null) {
                    btStatusIsPayNow = orderDetailsBtStatus.equals("\u7acb\u5373\u652f\u4ed8");
                }
                else {
                    btStatusIsPayNow = false;
                }
                // 0x4 (not the pay-now label) allows the order-again comparison below; 0x8 makes
                // it unnecessary, since pay-now already forces highlighting.
                if ((dirtyFlags & 0x3L) != 0) {
                    if(btStatusIsPayNow) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                btStatusVisibility = ((orderDetailsBtStatusEmpty) ? (View.GONE) : (View.VISIBLE));
                unpaidHiddenVisibility = ((isUnpaid) ? (View.GONE) : (View.VISIBLE));
                countdownVisibility = ((isUnpaid) ? (View.VISIBLE) : (View.GONE));
                // The price label swaps between two string resources depending only on the unpaid
                // state.
                totalLabel = statusText.getResources().getString(isUnpaid ? R.string.order_total5 : R.string.order_total4);
                addressLabel = mboundView14.getResources().getString(isSelfPickup ? R.string.self_addressed : R.string.obligation_address);
                orderDetailsReceiveNamePhone = orderDetailsReceiveNameSpaced + orderDetailsPhone;
                btStatus1Visibility = ((orderDetailsBtStatus1Empty) ? (View.GONE) : (View.VISIBLE));
        }
        else {
            orderDetailsFatherOrderId = null;
            addressLabel = null;
            orderDetailsOrderEdsc = null;
            hideCountDownVisibility = 0;
            orderDetailsPayChannelDesc = null;
            countdownVisibility = 0;
            orderDetailsBtStatus = null;
            orderDetailsReceiveNamePhone = null;
            unpaidHiddenVisibility = 0;
            orderDetailsAddress = null;
            orderDetailsOrderTitle = null;
            btStatusIsPayNow = false;
            isUnpaid = false;
            btStatusVisibility = 0;
            logisticsVisibility = 0;
            btStatus1Visibility = 0;
            totalLabel = null;
            totalNumText = null;
            createTimeFormatted = null;
            orderDetailsBtStatus1 = null;
        }
        // the real paid price is shown unless the order is unpaid
        String priceText;
        // Runs only when the order is not unpaid; the int price is widened to double and passed
        // with 2 as the second argument of CommonUtils.formatFenAsYuan.
        if ((dirtyFlags & 0x10L) != 0) {
            int orderDetailsOrderRealPayPrice;
            if (orderDetails != null) {
                orderDetailsOrderRealPayPrice = orderDetails.getOrderRealPayPrice();
            }
            else {
                orderDetailsOrderRealPayPrice = 0;
            }
            priceText = CommonUtils.formatFenAsYuan((double) orderDetailsOrderRealPayPrice, 2);
        }
        else {
            priceText = null;
        }
        // Formats the need-pay amount only under 0x20; a null bean contributes 0L.
        String needPayText = (dirtyFlags & 0x20L) != 0 ? CommonUtils.formatFenAsYuan((double) (orderDetails != null ? orderDetails.getOrderNeedPay() : 0L), 2) : null;
        // orderDetails.btStatus equals "再来一单" (order again)
        boolean highlightAction = (dirtyFlags & 0x4L) != 0 && orderDetailsBtStatus != null ? orderDetailsBtStatus.equals("\u518d\u6765\u4e00\u5355") : false;
        int actionTextColor;
        int secondaryVisibility;
        if ((dirtyFlags & 0x3L) != 0) {
            if (btStatusIsPayNow) {
                // After this step the action button is highlighted when its label matches either
                // the pay-now or the order-again string.
                highlightAction = true;
            }
            if (isUnpaid) {
                // For unpaid orders the need-pay text replaces the price, so a single money view
                // shows whichever amount applies.
                priceText = needPayText;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(highlightAction) {
                        dirtyFlags |= 0x80L | 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L | 0x100L;
                }
            }
            // Highlighting hides the secondary button and swaps the action colour, so these two
            // always change together.
            secondaryVisibility = ((highlightAction) ? (View.GONE) : (View.VISIBLE));
            actionTextColor = getColorFromResource(actionButton, highlightAction ? R.color.vfb7812 : R.color.v8fc31f);
        }
        else {
            // With neither 0x1 nor 0x2 set, the defaults here are never written, because the view
            // updates below use the same guard.
            actionTextColor = 0;
            priceText = null;
            secondaryVisibility = 0;
        }
        // View writes happen only after a bean change or a full invalidation; a rebind with no
        // dirty bits leaves the views untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            // The same unpaid-based visibility controls this image, a divider view and a linear
            // layout, so they appear and disappear together.
            this.mboundView1.setVisibility(unpaidHiddenVisibility);
            TextViewBindingAdapter.setText(this.mboundView14, addressLabel);
            this.mboundView17.setVisibility(unpaidHiddenVisibility);
            this.mboundView18.setVisibility(unpaidHiddenVisibility);
            BindingAdapters.bindStrikeText(this.mboundView2, null, orderDetailsOrderTitle, null,
                            false);
            this.mboundView3.setVisibility(hideCountDownVisibility);
            BindingAdapters.bindStrikeText(this.mboundView5, null, orderDetailsOrderEdsc, null,
                            false);
            this.countdownView.setVisibility(countdownVisibility);
            BindingAdapters.bindStrikeText(this.addressText, null, orderDetailsAddress, null, false);
            BindingAdapters.bindStrikeText(this.receiverText, null, orderDetailsReceiveNamePhone, null, false);
            // The money view gets a string resource as the second argument and the price chosen
            // above as the third.
            BindingAdapters.bindStrikeText(this.moneyText, this.moneyText.getResources().getString(R.string.money),
                        priceText, null, false);
            BindingAdapters.bindStrikeText(this.orderIdText, null, orderDetailsFatherOrderId, null, false);
            BindingAdapters.bindStrikeText(this.payChannelText, null, orderDetailsPayChannelDesc, null, false);
            BindingAdapters.bindStrikeText(this.createTimeText, null, createTimeFormatted, null, false);
            // Unlike the other calls, the derived count text goes in the second argument and a
            // string resource in the third.
            BindingAdapters.bindStrikeText(this.totalCountText, totalNumText,
                        this.totalCountText.getResources().getString(R.string.order_total3), null, false);
            TextViewBindingAdapter.setText(this.statusText, totalLabel);
            TextViewBindingAdapter.setText(this.primaryButton, orderDetailsBtStatus1);
            this.primaryButton.setVisibility(btStatus1Visibility);
            this.secondaryButton.setVisibility(secondaryVisibility);
            this.logisticsButton.setVisibility(logisticsVisibility);
            TextViewBindingAdapter.setText(this.actionButton, orderDetailsBtStatus);
            this.actionButton.setVisibility(btStatusVisibility);
            // The text colour comes from the highlight choice; the 0 argument is passed unchanged
            // on every bind.
            BindingAdapters.bindRadiusColors(this.actionButton, 0, actionTextColor);
        }
        // Runs outside the dirty-bit guard, so the included layout applies its own pending changes
        // even when this binding had none.
        executeBindingsOn(mboundView21);
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
