/*
 * Binds one waiting-seat row to its views. setSeatInfo stores the seat, sets dirty bit 0 and asks
 * for a rebind. executeBindings later takes and clears the dirty flags under the object lock. It
 * then writes the avatar, nickname, age text, profession, seat number, gender icon and microphone
 * label and icon into the views. The constructor takes the view array from mapBindings, clears the
 * binding tags and calls invalidateAll, so the first pass writes every view. Bits 0 and 1 lead to
 * the same full write, so there is no partial update path.
 */
package com.draravia.ydd.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.draravia.fruit.lantaren.TRTCLantaRenDef;
import com.draravia.ydd.R;

import app.floating.BindingAdapters;

public class ItemLantaRenWaitBindingImpl extends ItemLantaRenWaitBinding  {

    /**
     * There are no included layouts, so mapBindings only has to resolve tagged views and the id
     * table below.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The deny and allow buttons are found by view id rather than by binding tag, and they
        // land in slots 7 and 8 of the array that the second constructor reads.
        sViewsWithIds.put(R.id.btn_deny, 7);
        sViewsWithIds.put(R.id.btn_allow, 8);
    }
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final TextView seatNumberText;

    public ItemLantaRenWaitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The nine slots, 0 to 8, cover the highest index used in sViewsWithIds and in the casts
        // of the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ItemLantaRenWaitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (MaterialButton) bindings[8]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        // Once a view is located and held in a field its binding tag is no longer needed, so each
        // one is cleared.
        this.avatarView.setTag(null);
        this.kickButton.setTag(null);
        // Slot 0 is the layout root; it gets no bound value.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.seatNumberText = (TextView) bindings[2];
        this.seatNumberText.setTag(null);
        this.titleText.setTag(null);
        this.statusText.setTag(null);
        this.seatText.setTag(null);
        setRootTag(root);
        // This starts with the full-rebind bit, so the first executeBindings writes every view
        // even if setSeatInfo is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending bit 0 is dropped; that is harmless
                // because bit 1 triggers the same full write.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock the writers take, so a bit set on another thread
        // is seen.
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
        // Only id 19, the same id setSeatInfo reports to notifyPropertyChanged, is handled; any
        // other id returns false so the caller knows it was not consumed.
        if (19 == variableId) {
            setSeatInfo((TRTCLantaRenDef.SeatInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSeatInfo(@Nullable TRTCLantaRenDef.SeatInfo seatInfo) {
        // Only the dirty bit is guarded by the lock; executeBindings reads this field after taking
        // its flag snapshot.
        this.mSeatInfo = seatInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        // This schedules a later executeBindings instead of touching views now, so several setter
        // calls before the next frame collapse into one pass.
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
            // Taking the snapshot and resetting in one locked step means a change arriving during
            // this pass sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TRTCLantaRenDef.SeatInfo seatInfo = this.mSeatInfo;
        String seatInfoAvatar = null;
        String seatInfoNickname = null;
        String seatInfoProfession = null;
        String seatInfoAboutAge = null;
        String ageText = null;
        String seatNumber = null;
        String mikeText = null;
        Drawable genderDrawable = null;
        Drawable mikeDrawable = null;

        // The mask 0x3 covers the only two input bits, and either one recomputes every value.
        if ((dirtyFlags & 0x3L) != 0) {
                int seatInfoIndex = 0;
                int seatInfoGender = 0;
                int seatInfoStatus = 0;

                // With a null seat every field keeps its default: the strings stay null, and index
                // 0, gender 0 and status 0 give seat number "1", the gender_girl icon and the
                // open-microphone label and icon.
                if (seatInfo != null) {
                    seatInfoAvatar = seatInfo.avatar;
                    seatInfoNickname = seatInfo.nickname;
                    seatInfoAboutAge = seatInfo.about_age;
                    seatInfoProfession = seatInfo.profession;
                    seatInfoIndex = seatInfo.index;
                    seatInfoGender = seatInfo.gender;
                    seatInfoStatus = seatInfo.status;
                }

                // A fixed suffix character is appended to the age value; for example, about_age
                // "90" yields "90" followed by that character.
                ageText = seatInfoAboutAge + "\u540e";
                // Gender 1 selects the boy icon, and every other value, 0 included, selects the
                // girl icon.
                boolean isBoy = seatInfoGender == 1;
                // status 0 means the microphone is open
                boolean mikeOpen = seatInfoStatus == 0;

                if((dirtyFlags & 0x3L) != 0) {
                    if(isBoy) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(mikeOpen) {
                            dirtyFlags |= 0x8L | 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L | 0x10L;
                    }
                }

            // seats are shown 1-based
            seatNumber = String.valueOf(seatInfoIndex + 1);
                // The drawable is resolved through statusText because that view shows it as its
                // start drawable.
                if(isBoy) {
                    genderDrawable = ViewDataBinding.getDrawableFromResource(statusText, R.drawable.gender_boy);
                }
                else {
                    genderDrawable = ViewDataBinding.getDrawableFromResource(statusText, R.drawable.gender_girl);
                }
            // The kick button gets one of two fixed labels, chosen by the same status test as its
            // icon below.
            mikeText = mikeOpen ? ("开麦"):("关麦");

                if(mikeOpen) {
                    mikeDrawable = ViewDataBinding.getDrawableFromResource(kickButton, R.drawable.ic_voice_room_mike_open);
                }
                else {
                    mikeDrawable = ViewDataBinding.getDrawableFromResource(kickButton, R.drawable.ic_voice_room_mike_close);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The avatar URL is passed to the shared image adapter as it is, null when there is no
            // seat.
            BindingAdapters.bindImageUrl(this.avatarView, seatInfoAvatar, -1, false);
            TextViewBindingAdapter.setText(this.kickButton, mikeText);
            this.kickButton.setIcon(mikeDrawable);
            TextViewBindingAdapter.setText(this.seatNumberText, seatNumber);
            TextViewBindingAdapter.setText(this.titleText, seatInfoNickname);
            TextViewBindingAdapter.setText(this.statusText, ageText);
            // The gender icon sits at the start of the age text, so age and gender share one view.
            TextViewBindingAdapter.setDrawableStart(this.statusText, genderDrawable);
            TextViewBindingAdapter.setText(this.seatText, seatInfoProfession);
        }
    }
    // bit 0: variable changed, bit 1: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
