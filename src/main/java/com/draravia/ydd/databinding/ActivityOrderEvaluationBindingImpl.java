/*
 * Fills the order evaluation screen from one comment record. setCommentInfo stores the record,
 * raises dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2 instead. executeBindings
 * later snapshots and clears the bits, reads the deliver user name and avatar, the store avatar
 * and name and the finish time, and writes them into five views reachable only from this class.
 * The static id table tells mapBindings which array slot each id'd view lands in, and the
 * constructor casts those slots into the inherited public fields. mDirtyFlags is the shared
 * mutable state and is accessed under the instance lock.
 */
package com.draravia.ydd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draravia.ydd.R;

public class ActivityOrderEvaluationBindingImpl extends ActivityOrderEvaluationBinding  {

    /**
     * This layout has no include tags, so mapBindings receives null for includes.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array returned by mapBindings; slots 0 to
        // 5 go to the views held in the mboundView fields, so id'd views start at 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout, 6);
        sViewsWithIds.put(R.id.riderAnonymousCheckBox, 7);
        sViewsWithIds.put(R.id.dissatisfiedTv, 8);
        sViewsWithIds.put(R.id.satisfiedTv, 9);
        sViewsWithIds.put(R.id.tagRecyclerView, 10);
        sViewsWithIds.put(R.id.businessAnonymousCheckBox, 11);
        sViewsWithIds.put(R.id.starBarTitleTv, 12);
        sViewsWithIds.put(R.id.starBar, 13);
        sViewsWithIds.put(R.id.starBar1, 14);
        sViewsWithIds.put(R.id.starBarTitleTv1, 15);
        sViewsWithIds.put(R.id.starBar2, 16);
        sViewsWithIds.put(R.id.starBarTitleTv2, 17);
        sViewsWithIds.put(R.id.evaluationEd, 18);
        sViewsWithIds.put(com.mengyuan.android.R.id.uploadView, 19);
        sViewsWithIds.put(R.id.submitEvaluationTv, 20);
    }
    // views
    @NonNull
    public final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Written only by executeBindings: 1 gets the deliver user avatar, 2 the name, 3 the finish
     * time, 4 the store avatar and 5 the store name.
     */
    @NonNull
    public final android.widget.ImageView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.ImageView mboundView4;
    @NonNull
    public final android.widget.TextView mboundView5;

    public ActivityOrderEvaluationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array size: slots 0 to 20, which is the highest index in the id table plus
        // one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers here must agree with the static table; for example businessAnonymousCheckBox is
     * slot 11, and starBarSecond takes slot 14, which the table fills from R.id.starBar1.
     */
    public ActivityOrderEvaluationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[11]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[8]
            , (com.draravia.commlib.widget.ClearEditText) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (com.aries.ui.view.radius.RadiusTextView) bindings[9]
            , (com.draravia.commlib.widget.StarBar) bindings[13]
            , (com.draravia.commlib.widget.StarBar) bindings[14]
            , (com.draravia.commlib.widget.StarBar) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.draravia.ydd.widget.ImageUploadView) bindings[19]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag the layout put on this view so mapping could find it; the same is done
        // for each bound view below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Ties this binding to the root view so a later bindView on the same root can find it.
        setRootTag(root);
        // Schedules the first bind, so the views get values even before any record is set, using
        // the null defaults.
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x2 rather than OR-ing it in; executeBindings tests the mask 0x3, so
     * this bit alone is enough to redo every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns false for any id other than 4 so the caller knows the variable was not taken; a
        // value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        // 4 is the id of the commentInfo variable
        if (4 == variableId) {
            setCommentInfo((com.draravia.ydd.bean.CommentInfoBean.ResBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCommentInfo(@Nullable com.draravia.ydd.bean.CommentInfoBean.ResBean commentInfo) {
        // The field is written before the bit is raised, so a bind triggered by the bit sees the
        // new record.
        this.mCommentInfo = commentInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of id 4, then schedules the rebind.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and zeroed under the lock, so a setCommentInfo that runs during this
        // pass raises fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one record even if the field changes
        // partway through.
        com.draravia.ydd.bean.CommentInfoBean.ResBean commentInfo = mCommentInfo;

        java.lang.String commentInfoDeliverUserName = null;
        java.lang.String storeInfoStoreName = null;
        java.lang.String commentInfoDeliverUserAvatar = null;
        boolean deliverUserNameEmpty = false;
        boolean deliverUserAvatarEmpty = false;
        com.draravia.ydd.bean.CommentInfoBean.ResBean.StoreInfoBean storeInfo = null;
        java.lang.String storeInfoStoreAvatar = null;
        boolean strikeThrough = false;
        java.lang.String finishTimeText = null;
        int deliverFinishTime = 0;

        // Either bit 0x1 (record set) or 0x2 (invalidate) enables this block; after setCommentInfo
        // the flags are 0x1, and 0x1 & 0x3 is 1.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null record every value keeps its default: null strings and a finish time
                // of 0.
                if (commentInfo != null) {
                    // read commentInfo.storeInfo
                    storeInfo = commentInfo.getStoreInfo();
                    // read commentInfo.deliverFinishTime
                    deliverFinishTime = commentInfo.getDeliverFinishTime();
                    // read commentInfo.deliverUserName
                    commentInfoDeliverUserName = commentInfo.getDeliverUserName();
                    // read commentInfo.deliverUserAvatar
                    commentInfoDeliverUserAvatar = commentInfo.getDeliverUserAvatar();
                }


                // A record without store info leaves the store avatar and name null, and they are
                // passed to the views as they are.
                if (storeInfo != null) {
                    // read commentInfo.storeInfo.storeAvatar
                    storeInfoStoreAvatar = storeInfo.getStoreAvatar();
                    // read commentInfo.storeInfo.storeName
                    storeInfoStoreName = storeInfo.getStoreName();
                }
                // read DateUtils.formatUnixTime(commentInfo.deliverFinishTime, @string/rider_order_time)
                finishTimeText = app.util.DateUtils.formatUnixTime(deliverFinishTime, mboundView3.getResources().getString(R.string.rider_order_time));

            // Both results feed the substitutions below, where a null or empty name or avatar
            // becomes "".
            deliverUserNameEmpty = app.util.EmptyChecker.isEmpty(commentInfoDeliverUserName);
            deliverUserAvatarEmpty = app.util.EmptyChecker.isEmpty(commentInfoDeliverUserAvatar);
            if((dirtyFlags & 0x3L) != 0) {
                if(deliverUserNameEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(deliverUserAvatarEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read StringUtils.isEmpty(commentInfo.deliverUserName) ? "" : commentInfo.deliverUserName
                commentInfoDeliverUserName = deliverUserNameEmpty?"":commentInfoDeliverUserName;
                // read StringUtils.isEmpty(commentInfo.deliverUserAvatar) ? "" : commentInfo.deliverUserAvatar
                commentInfoDeliverUserAvatar = deliverUserAvatarEmpty?"":commentInfoDeliverUserAvatar;
        }
        // Same mask as above, so views are updated only in passes that recomputed the values.
        if ((dirtyFlags & 0x3L) != 0) {

            // Store avatar and name are not normalised to "" the way the deliver user values are.
            app.floating.BindingAdapters.bindImageOrderUrl(this.mboundView1, commentInfoDeliverUserAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, commentInfoDeliverUserName);
            // strikeThrough is never changed in this method, so false is always passed here,
            // together with the serve_around string and a null third text.
            app.floating.BindingAdapters.bindStrikeText(this.mboundView3, finishTimeText, this.mboundView3.getResources().getString(R.string.serve_around), (java.lang.String) null, strikeThrough);
            app.floating.BindingAdapters.bindImageOrderUrl(this.mboundView4, storeInfoStoreAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, storeInfoStoreName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commentInfo
        flag 1 (0x2L): null
        flag 2 (0x4L): commentInfo.deliverUserName not empty
        flag 3 (0x8L): commentInfo.deliverUserName empty
        flag 4 (0x10L): commentInfo.deliverUserAvatar not empty
        flag 5 (0x20L): commentInfo.deliverUserAvatar empty
    flag mapping end*/
}
