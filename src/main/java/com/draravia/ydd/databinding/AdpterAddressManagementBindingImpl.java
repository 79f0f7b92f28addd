/*
 * Fills an address row from one address record. setAddress stores the record, sets bit 0x1 and
 * requests a rebind. executeBindings later reads the getters, joins province, city, county and
 * detail into one line, and sets the name, phone and default radio. Bit 0x2 marks a full
 * invalidate, and views are written only when 0x1 or 0x2 is set. The flags are read and cleared
 * while synchronized on the binding.
 */
package com.draravia.ydd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.ydd.R;
import com.draravia.ydd.bean.setting.AddressManagementBean;

public class AdpterAddressManagementBindingImpl extends AdpterAddressManagementBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These three views have no expressions and are found by id into slots 5 to 7 of the 8
        // slots.
        sViewsWithIds.put(R.id.view, 5);
        sViewsWithIds.put(R.id.edt_rtv, 6);
        sViewsWithIds.put(R.id.delete_rtv, 7);
    }

    public AdpterAddressManagementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public AdpterAddressManagementBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[3]
            , (RadioButton) bindings[4]
            , (RadiusTextView) bindings[7]
            , (RadiusTextView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[5]
            );
        // Tags are cleared on the views that carry bindings, after mapBindings has already placed
        // them in slots.
        this.rootLayout.setTag(null);
        this.addressText.setTag(null);
        this.defaultRadio.setTag(null);
        this.userNameText.setTag(null);
        this.phoneText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone is enough to pass the 0x3 test in executeBindings, so any earlier bits
                // can be dropped.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 1 is the same id that setAddress passes to notifyPropertyChanged; any other id returns
        // false and changes nothing.
        if (1 == variableId) {
            setAddress((AddressManagementBean.ResBean.ListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddress(@Nullable AddressManagementBean.ResBean.ListBean Address) {
        // The field is set before the dirty bit, so the rebind that follows reads the new record.
        this.mAddress = Address;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a setAddress during the bind
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean addressActiveEqualsOne = false;
        String addressFullText = null;
        String addressPhoneNumber = null;
        AddressManagementBean.ResBean.ListBean address = mAddress;
        String addressUserName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // The address parts are joined with no separator. Example: province "A", city "B",
                // county "C" and detail "D" give "ABCD".
                String addressProvince = null;
                String addressCity = null;
                String addressCounty = null;
                String addressDetailInfo = null;
                int addressActive = 0;

                // With a null record the name and phone are null and active stays 0. Each part is
                // then null, and because string concatenation renders null as "null", the address
                // line reads "nullnullnullnull".
                if (address != null) {
                    // read address.phone_number
                    addressPhoneNumber = address.getPhone_number();
                    // read address.active
                    addressActive = address.getActive();
                    // read address.province
                    addressProvince = address.getProvince();
                    // read address.city
                    addressCity = address.getCity();
                    // read address.user_name
                    addressUserName = address.getUser_name();
                    // read address.detailInfo
                    addressDetailInfo = address.getDetailInfo();
                    // read address.county
                    addressCounty = address.getCounty();
                }


                // read address.active == 1
                addressActiveEqualsOne = (addressActive == 1);
                // read address.province + address.city
                String addressProvinceAddressCity = addressProvince + addressCity;
                if((dirtyFlags & 0x3L) != 0) {
                        if(addressActiveEqualsOne) {
                                dirtyFlags |= 0x8L;
                        }
                        else {
                                dirtyFlags |= 0x4L;
                        }
                }


                // read (address.province + address.city) + address.county
                String addressProvinceAddressCityAddressCounty = addressProvinceAddressCity + addressCounty;
                // read ((address.province + address.city) + address.county) + address.detailInfo
                addressFullText = addressProvinceAddressCityAddressCounty + addressDetailInfo;
        }

        // All four view writes happen together and only when 0x1 or 0x2 was set.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.addressText, addressFullText);
            // Only an active value of exactly 1 checks the radio; 0, 2 or any other value leaves
            // it unchecked.
            CompoundButtonBindingAdapter.setChecked(this.defaultRadio, addressActiveEqualsOne);
            TextViewBindingAdapter.setText(this.userNameText, addressUserName);
            TextViewBindingAdapter.setText(this.phoneText, addressPhoneNumber);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
