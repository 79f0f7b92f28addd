/*
 * Binds a screen's views to a MineViewModel. A static id table and the constructors collect the
 * layout's views into a bindings array and hand them to the parent, and the other methods keep
 * those views in step with the view model's userInfo LiveData. The shared state is one bitmask,
 * mDirtyFlags, guarded by the instance lock. invalidateAll, setViewModel and onFieldChange set
 * bits in it and request a rebind; executeBindings takes and clears the mask, reads userInfo, and
 * writes visibility, the avatar and text to the views. The constructor ends with invalidateAll, so
 * the first pass sets every bound view.
 */
package com.draravia.ydd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.floating.BindingAdapters;

import com.mengyuan.android.R;

public class ActivityMineBindingImpl extends ActivityMineBinding {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 7 to 18 come from this table;
     * slots 0 to 6 hold views that mapBindings finds by their binding tags.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mineIvClose, 7);
        sViewsWithIds.put(R.id.mineIvSetting, 8);
        sViewsWithIds.put(com.draravia.ydd.R.id.mineRlRecycle, 9);
        sViewsWithIds.put(R.id.mineRecycle, 10);
        sViewsWithIds.put(com.draravia.ydd.R.id.mineRlCustomer, 11);
        sViewsWithIds.put(com.draravia.ydd.R.id.mineTvDesc, 12);
        sViewsWithIds.put(com.draravia.ydd.R.id.mineLlCustomerContent, 13);
        sViewsWithIds.put(R.id.mineRlCopyWX, 14);
        sViewsWithIds.put(com.draravia.ydd.R.id.mineCustomerWx, 15);
        sViewsWithIds.put(R.id.mineRlCall, 16);
        sViewsWithIds.put(com.draravia.ydd.R.id.mineCustomerPhone, 17);
        sViewsWithIds.put(com.draravia.ydd.R.id.mineRlAds, 18);
    }
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Slot 3. Visible only when userInfo's is_vip equals 1; otherwise GONE.
     */
    @NonNull
    public final android.widget.ImageView mineIvVipVipFlag;
    /**
     * Slot 4. Visible only when userInfo's is_teacher equals 1.
     */
    @NonNull
    public final com.aries.ui.view.radius.RadiusTextView mineTvLabel;

    /**
     * Allocates 19 slots, one for each index from 0 to 18, and fills them from the root before
     * delegating.
     */
    public ActivityMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public ActivityMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields: the userInfo LiveData, tracked as local field 0.
        // The casts must follow the parent constructor's parameter order. A wrong slot index
        // either fails here with a ClassCastException or quietly wires the wrong view of the same
        // type.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (com.aries.ui.view.radius.RadiusLinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.aries.ui.view.radius.RadiusRelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.aries.ui.view.radius.RadiusRelativeLayout) bindings[11]
            , (com.aries.ui.view.radius.RadiusRelativeLayout) bindings[6]
            , (com.aries.ui.view.radius.RadiusRelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag mapBindings used to find this view. The same is done for each view that
        // carries a bound expression.
        this.mboundView0.setTag(null);
        this.mineIvVipVipFlag = (android.widget.ImageView) bindings[3];
        this.mineIvVipVipFlag.setTag(null);
        this.mineTvLabel = (com.aries.ui.view.radius.RadiusTextView) bindings[4];
        this.mineTvLabel.setTag(null);
        this.settingImg.setTag(null);
        this.favoriteLayout.setTag(null);
        this.orderCountText.setTag(null);
        this.walletText.setTag(null);
        // Stores this binding on the root so the library can return it for that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the views show their
        // defaults even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Flag 2 (0x4) alone falls inside the 0x7 mask that
                // executeBindings tests, so it forces a full pass and discards older bits.
                mDirtyFlags = 0x4L;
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
        // 20 is the id of the viewModel variable. Any other id returns false, telling the caller
        // it was not handled.
        if (20 == variableId) {
            setViewModel((com.draravia.fruit.viewmodel.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.draravia.fruit.viewmodel.MineViewModel ViewModel) {
        // The field is written before the flag is set. executeBindings reads mViewModel only after
        // taking the mask, so it sees the new object.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the userInfo LiveData registered in executeBindings. Other ids report
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserInfo((androidx.lifecycle.MutableLiveData<com.draravia.ydd.bean.mine.UserInfoBean.ResBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserInfo(androidx.lifecycle.MutableLiveData<com.draravia.ydd.bean.mine.UserInfoBean.ResBean> ViewModelUserInfo, int fieldId) {
        // A LiveData update arrives as fieldId 0. Setting flag 0 (0x1) and returning true asks for
        // a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a change that arrives during binding
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in effect when the view model, its userInfo or the value is null.
        // Both flags are false, so the three visibility-bound views are GONE; the avatar and
        // nickname are null and the balance is 0.
        java.lang.String viewModelUserInfoCommonPea_blanceText = null;
        com.draravia.fruit.viewmodel.MineViewModel viewModel = mViewModel;
        com.draravia.ydd.bean.mine.UserInfoBean.ResBean viewModelUserInfo = null;
        boolean viewModelUserInfoIs_vipInt1 = false;
        long viewModelUserInfoCommonGetPea_blance = 0;
        androidx.lifecycle.LiveData<com.draravia.ydd.bean.mine.UserInfoBean.ResBean> viewModelUserInfo1 = null;
        boolean viewModelUserInfoIs_teacherInt1 = false;
        com.draravia.ydd.bean.mine.UserInfoBean.ResBean.CommonBean viewModelUserInfoCommon1 = null;
        java.lang.String viewModelUserInfoAvatar = null;
        int viewModelUserInfoIs_vip = 0;
        int viewModelUserInfoIs_teacher1 = 0;
        java.lang.String viewModelUserInfoNickname = null;

        // 0x7 covers flags 0 to 2, so a userInfo change, a new view model or invalidateAll each
        // rerun the full read.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.userInfo
                    viewModelUserInfo1 = viewModel.getUserInfo();
                }
                // Runs even when the LiveData is null, so replacing or clearing the view model
                // detaches the observer from the old LiveData. This registration is what later
                // calls onFieldChange with local id 0.
                updateLiveDataRegistration(0, viewModelUserInfo1);


                if (viewModelUserInfo1 != null) {
                    // read viewModel.userInfo.getValue()
                    viewModelUserInfo = viewModelUserInfo1.getValue();
                }


                if (viewModelUserInfo != null) {
                    // read viewModel.userInfo.value.isVip
                    viewModelUserInfoIs_vip = viewModelUserInfo.getIs_vip();
                    // read viewModel.userInfo.value.common
                    viewModelUserInfoCommon1 = viewModelUserInfo.getCommon();
                    // read viewModel.userInfo.value.isTeacher
                    viewModelUserInfoIs_teacher1 = viewModelUserInfo.getIs_teacher();
                    // read viewModel.userInfo.value.nickname
                    viewModelUserInfoNickname = viewModelUserInfo.getNickname();
                    // read viewModel.userInfo.value.avatar
                    viewModelUserInfoAvatar = viewModelUserInfo.getAvatar();
                }


                // read viewModel.userInfo.value.isVip == 1
                viewModelUserInfoIs_vipInt1 = (viewModelUserInfoIs_vip) == (1);
                // read viewModel.userInfo.value.isTeacher == 1
                viewModelUserInfoIs_teacherInt1 = (viewModelUserInfoIs_teacher1) == (1);
            // Bits 3 to 6 record, in the local copy only, which side of each comparison was taken.
            // For is_vip 1 this ORs 0x10; for any other value it ORs 0x8.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelUserInfoIs_vipInt1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelUserInfoIs_teacherInt1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // A null common keeps the balance at 0. The text below joins the fixed label with
                // the long: a balance of 250 shows the label followed by 250, and a missing common
                // shows the label followed by 0.
                if (viewModelUserInfoCommon1 != null) {
                    // read viewModel.userInfo.value.common.pea_blance
                    viewModelUserInfoCommonGetPea_blance = viewModelUserInfoCommon1.getPea_blance();
                }


                // coin balance label followed by viewModel.userInfo.value.common.pea_blance
                viewModelUserInfoCommonPea_blanceText = "\u91d1\u5e01\uff1a" + viewModelUserInfoCommonGetPea_blance;
        }
        // Same 0x7 test as above, so the views are written only on a pass that read fresh data.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mineIvVipVipFlag.setVisibility(((viewModelUserInfoIs_vipInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            // The teacher flag controls both this label and favoriteLayout below.
            this.mineTvLabel.setVisibility(((viewModelUserInfoIs_teacherInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            // Passes the avatar URL, which may be null, to BindingAdapters.bindImageUrl along with
            // -1 and false.
            BindingAdapters.bindImageUrl(this.settingImg, viewModelUserInfoAvatar, -1, false);
            this.favoriteLayout.setVisibility(((viewModelUserInfoIs_teacherInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            // orderCountText receives the balance text and walletText receives the nickname. A
            // null nickname is passed straight to the adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderCountText, viewModelUserInfoCommonPea_blanceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.walletText, viewModelUserInfoNickname);
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userInfo
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.userInfo.value.isVip != 1
        flag 4 (0x10L): viewModel.userInfo.value.isVip == 1
        flag 5 (0x20L): viewModel.userInfo.value.isTeacher != 1
        flag 6 (0x40L): viewModel.userInfo.value.isTeacher == 1
    */
}
