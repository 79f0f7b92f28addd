/*
 * Binds one order record to a list row by turning its fields into the row's text, visibility,
 * colours and a price string. setItem or setVariable stores the item, sets dirty bit 0x1 and
 * requests a rebind. executeBindings later reads the item's getters, works out every display value
 * and writes them all to the views. Bit 0x2 means a full invalidate, and all view work runs only
 * when 0x1 or 0x2 is set. mDirtyFlags is read and written only while synchronized on the binding,
 * and the constructor ends with invalidateAll so that the first bind covers every view.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.YddOrderBean;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.floating.BindingAdapters;

public class AdapterYddOrderBindingImpl extends AdapterYddOrderBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The line view has no binding expression, so mapBindings finds it by id and puts it in
        // slot 10, the last of the 11 slots.
        sViewsWithIds.put(R.id.line, 10);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public AdapterYddOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public AdapterYddOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the base constructor expects at that position. Slot 0 is
        // the root layout and slot 10 is the id-mapped line view.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (ImageView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (RadiusTextView) bindings[8]
            , (RadiusTextView) bindings[7]
            , (RadiusTextView) bindings[9]
            , (View) bindings[10]
            );
        // mapBindings has already read these views into their slots, so their tags are cleared
        // here and the views carry no binding tag afterwards.
        this.titleText.setTag(null);
        this.priceText.setTag(null);
        this.iconImage.setTag(null);
        this.countText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root is tagged with this binding before invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 instead of OR-ing drops any other bits, which loses nothing
                // because 0x2 alone passes every 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value of the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 21 is the same id that setItem passes to notifyPropertyChanged. Any other id leaves the
        // binding untouched and returns false.
        if (21 == variableId) {
            setItem((YddOrderBean.ResBean.ListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable YddOrderBean.ResBean.ListBean Item) {
        // The field is written before the dirty bit and the rebind request, so the bind that
        // follows reads the new item. A null item is accepted and empties the row.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setItem that arrives during this
        // bind sets fresh bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        YddOrderBean.ResBean.ListBean item = mItem;
        String itemGoodsNumString = null;
        String itemGoodsName = null;
        String itemGoodsImages = null;
        String itemOrderStatusDesc = null;
        String itemBtStatus = null;
        String itemBtStatus1 = null;
        String itemBtStatus2 = null;
        String orderTimeText = null;
        String orderTotalLabel = null;
        boolean itemOrderStatusEqualsZero = false;
        int firstButtonTextColor = 0;
        int firstButtonBackgroundColor = 0;
        int thirdButtonTextColor = 0;
        int thirdButtonBackgroundColor = 0;
        int firstButtonVisibility = 0;
        int secondButtonVisibility = 0;
        int thirdButtonVisibility = 0;

        // With a null item every getter is skipped. The texts become null, the count becomes "0",
        // the time is formatted from 0, status 0 selects the order price (formatted from 0), and
        // all three buttons are hidden.
        if ((dirtyFlags & 0x3L) != 0) {
                int itemCreateTm = 0;
                int itemGoodsNum = 0;
                int itemOrderStatus = 0;

                if (item != null) {
                    // read item.createTm
                    itemCreateTm = item.getCreateTm();
                    // read item.goodsNum
                    itemGoodsNum = item.getGoodsNum();
                    // read item.btStatus2
                    itemBtStatus2 = item.getBtStatus2();
                    // read item.orderStatusDesc
                    itemOrderStatusDesc = item.getOrderStatusDesc();
                    // read item.btStatus1
                    itemBtStatus1 = item.getBtStatus1();
                    // read item.goodsName
                    itemGoodsName = item.getGoodsName();
                    // read item.goodsImages
                    itemGoodsImages = item.getGoodsImages();
                    // read item.btStatus
                    itemBtStatus = item.getBtStatus();
                    // read item.orderStatus
                    itemOrderStatus = item.getOrderStatus();
                }

                // createTm is passed as an int together with the fixed pattern, and the result is
                // later prefixed to form the time line.
                String itemCreateTmFormatted = DateUtils.formatTimestamp(itemCreateTm, "yyyy-MM-dd HH:mm:ss");
                itemGoodsNumString = String.valueOf(itemGoodsNum);
                // TextUtils.isEmpty is true for both null and "", so a missing label makes its
                // button GONE rather than showing an empty button.
                boolean itemBtStatus2Empty = TextUtils.isEmpty(itemBtStatus2);
                boolean itemBtStatus1Empty = TextUtils.isEmpty(itemBtStatus1);
                boolean itemBtStatusEmpty = TextUtils.isEmpty(itemBtStatus);
                itemOrderStatusEqualsZero = (itemOrderStatus == 0);

                if((dirtyFlags & 0x3L) != 0) {
                        if(itemBtStatus2Empty) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(itemBtStatus1Empty) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                }
                if((dirtyFlags & 0x3L) != 0) {
                        if(itemBtStatusEmpty) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                }
                // 0x8L selects the order price, 0x4L the paid price
                if((dirtyFlags & 0x3L) != 0) {
                        // Example: orderStatus 0 adds 0x8, so only realOrderPrice is read and
                        // formatted below. orderStatus 3 adds 0x4, so only realPayPrice is.
                        if(itemOrderStatusEqualsZero) {
                                dirtyFlags |= 0x8L;
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                                dirtyFlags |= 0x4000L;
                        }
                }

                // read item.btStatus1.equals("确认收货")
                boolean itemBtStatus1EqualsConfirm = itemBtStatus1 != null && itemBtStatus1.equals("确认收货");
                if((dirtyFlags & 0x3L) != 0) {
                        // An exact match of btStatus1 against the literal drives the first
                        // button's colours below. A null btStatus1 never matches.
                        if(itemBtStatus1EqualsConfirm) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x40000L;
                        }
                }

                // read item.btStatus.equals("立即支付")
                boolean itemBtStatusEqualsPay = itemBtStatus != null && itemBtStatus.equals("立即支付");
                if((dirtyFlags & 0x3L) != 0) {
                        if(itemBtStatusEqualsPay) {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                        }
                }

                orderTimeText = "下单时间: " + itemCreateTmFormatted;
                secondButtonVisibility = itemBtStatus2Empty ? View.GONE : View.VISIBLE;
                firstButtonVisibility = itemBtStatus1Empty ? View.GONE : View.VISIBLE;
                thirdButtonVisibility = itemBtStatusEmpty ? View.GONE : View.VISIBLE;

                // read item.orderStatus == 0 ? @string/order_total2 : @string/order_total1
                orderTotalLabel = ((itemOrderStatusEqualsZero) ? (countText.getResources().getString(R.string.order_total2)) : (countText.getResources().getString(R.string.order_total1)));
                // On a match, text and background are both veb5e20. Otherwise the text is gray6 on
                // a ve7e7e7 background.
                firstButtonTextColor = ViewDataBinding.getColorFromResource(firstButton, (itemBtStatus1EqualsConfirm) ? R.color.veb5e20 : R.color.gray6);
                firstButtonBackgroundColor = (itemBtStatus1EqualsConfirm) ? (ViewDataBinding.getColorFromResource(firstButton, R.color.veb5e20)) : (ViewDataBinding.getColorFromResource(firstButton, R.color.ve7e7e7));
                // The third button follows the same colour scheme, keyed on btStatus matching its
                // own literal.
                thirdButtonBackgroundColor = (itemBtStatusEqualsPay) ? (ViewDataBinding.getColorFromResource(thirdButton, R.color.veb5e20)) : (ViewDataBinding.getColorFromResource(thirdButton, R.color.ve7e7e7));
                thirdButtonTextColor = (itemBtStatusEqualsPay) ? (ViewDataBinding.getColorFromResource(thirdButton, R.color.veb5e20)) : (ViewDataBinding.getColorFromResource(thirdButton, R.color.gray6));
        }

        // Each price string stays null unless its bit was added above. One of 0x8 and 0x4 is added
        // whenever 0x3 matches, so one price is formatted per bind.
        String itemRealOrderPriceString = null;
        if ((dirtyFlags & 0x8L) != 0) {
                int itemRealOrderPrice = 0;
                if (item != null) {
                    // read item.realOrderPrice
                    itemRealOrderPrice = item.getRealOrderPrice();
                }
                // The int price is widened to double and formatted with 2 as the second argument.
                itemRealOrderPriceString = CommonUtils.formatFenAsYuanFixed((double) itemRealOrderPrice, 2);
        }

        String itemRealPayPriceString = null;
        if ((dirtyFlags & 0x4L) != 0) {
                int itemRealPayPrice = 0;
                if (item != null) {
                    // read item.realPayPrice
                    itemRealPayPrice = item.getRealPayPrice();
                }
                itemRealPayPriceString = CommonUtils.formatFenAsYuanFixed((double) itemRealPayPrice, 2);
        }

        String itemPriceString = null;
        // This uses the same orderStatus test that chose the bit, so it always picks the string
        // that was actually computed.
        if ((dirtyFlags & 0x3L) != 0) {
                // read item.orderStatus == 0 ? item.realOrderPrice : item.realPayPrice
                itemPriceString = (itemOrderStatusEqualsZero) ? itemRealOrderPriceString : itemRealPayPriceString;
        }

        // All view writes happen together and only when 0x1 or 0x2 was set; otherwise the views
        // keep their current content.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemGoodsName);
            // priceText receives the money string as prefix and the chosen price, with null and
            // false as the remaining arguments.
            BindingAdapters.bindStrikeText(this.priceText, this.priceText.getResources().getString(R.string.money), itemPriceString, null, false);
            BindingAdapters.bindImageUrl(this.iconImage, itemGoodsImages, 7, false);
            // countText receives the order_total string, the item count and the status-dependent
            // label chosen above.
            BindingAdapters.bindStrikeText(this.countText, this.countText.getResources().getString(R.string.order_total), itemGoodsNumString, orderTotalLabel, false);
            TextViewBindingAdapter.setText(this.subtitleText, itemOrderStatusDesc);
            TextViewBindingAdapter.setText(this.timeText, orderTimeText);
            TextViewBindingAdapter.setText(this.firstButton, itemBtStatus1);
            this.firstButton.setTextColor(firstButtonTextColor);
            // The label is set even when the button is hidden, so it is already current if a later
            // bind shows the button.
            this.firstButton.setVisibility(firstButtonVisibility);
            // The computed background colour goes to the radius view, with 0 as the last argument.
            BindingAdapters.bindRadiusColors(this.firstButton, firstButtonBackgroundColor, 0);
            TextViewBindingAdapter.setText(this.secondButton, itemBtStatus2);
            this.secondButton.setVisibility(secondButtonVisibility);
            TextViewBindingAdapter.setText(this.thirdButton, itemBtStatus);
            this.thirdButton.setTextColor(thirdButtonTextColor);
            this.thirdButton.setVisibility(thirdButtonVisibility);
            BindingAdapters.bindRadiusColors(this.thirdButton, thirdButtonBackgroundColor, 0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
