/*
 * Maps one seat's SeatInfo onto the tile: the mic and open icons, the visibility of the avatar,
 * fruit image, left card and seat layout, the price, and a label showing either the nickname or a
 * numbered seat name. setSeatInfo stores the seat, sets bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2. executeBindings snapshots and clears the bits, derives every view
 * value from status, online, index, avatar, total_price and nickname, then writes them all in one
 * block. A status of -1 changes the icons, the visibility and the label together.
 */
package com.draravia.ydd.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draravia.ydd.R;

import app.floating.BindingAdapters;

public class ItemLantaRenUserBindingImpl extends ItemLantaRenUserBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with these two ids are found by id instead of by binding tag and are placed at
        // indexes 9 and 10; they receive no bound values, so they are absent from the tag-clearing
        // steps below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 9);
        sViewsWithIds.put(R.id.iv_fruit, 10);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView micIcon;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout seatLayout;

    // bits of the bindings that still have to be executed
    public long mDirtyFlags = -1L;
    public ItemLantaRenUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root and eight tagged views at indexes 0 to 8, and the two id-mapped
        // views at 9 and 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ItemLantaRenUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Only views that receive bound values are cleared here; cardRight and closeIcon come from
        // the id table.
        this.cardLeft.setTag(null);
        this.avatarView.setTag(null);
        this.fruitIcon.setTag(null);
        this.openIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.micIcon = (android.widget.ImageView) bindings[4];
        this.micIcon.setTag(null);
        this.seatLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.seatLayout.setTag(null);
        this.priceText.setTag(null);
        this.nicknameText.setTag(null);
        setRootTag(root);
        // The -1 starting flags are replaced by the invalidate bit, so the first pass computes
        // every view from the current seat, or from the defaults if no seat is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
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
        // Id 15 is the same id setSeatInfo passes to notifyPropertyChanged; other ids return
        // false, and a value that is not a SeatInfo fails the cast.
        if (15 == variableId) {
            setSeatInfo((com.draravia.fruit.lantaren.TRTCLantaRenDef.SeatInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSeatInfo(@Nullable com.draravia.fruit.lantaren.TRTCLantaRenDef.SeatInfo SeatInfo) {
        this.mSeatInfo = SeatInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a seat set during this pass schedules
        // a new pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draravia.fruit.lantaren.TRTCLantaRenDef.SeatInfo seatInfo = mSeatInfo;
        Drawable seatInfoStatus0MicIconVcloseVopen = null;
        boolean seatInfoOnlineEquals1 = false;
        int openIconVisibility = 0;
        int seatInfoTotalPrice = 0;
        int cardLeftVisibility = 0;
        java.lang.String seatInfoNickname = null;
        java.lang.String seatInfoIndex1Mic = null;
        java.lang.String nicknameTextValue = null;
        int avatarVisibility = 0;
        int micVisibility = 0;
        boolean seatInfoStatus1 = false;
        java.lang.String seatInfoAvatar = null;

        if ((dirtyFlags & 0x3L) != 0) {
            int seatInfoStatus = 0;
            int seatInfoOnline = 0;

                // With no seat, status and online stay 0 and avatar stays null, so the tile shows
                // the closed mic icon, a visible mic, avatar and left card, a price of 0 and a
                // null nickname.
                if (seatInfo != null) {
                    // read seatInfo.avatar
                    seatInfoAvatar = seatInfo.avatar;
                    // read seatInfo.total_price
                    seatInfoTotalPrice = seatInfo.total_price;
                    // read seatInfo.status
                    seatInfoStatus = seatInfo.status;
                    // read seatInfo.online
                    seatInfoOnline = seatInfo.online;
                }

            // read seatInfo.status == 0
            boolean seatInfoStatus0 = seatInfoStatus == 0;
            // read seatInfo.status == -1
            seatInfoStatus1 = seatInfoStatus == -1;
            // read seatInfo.online == 1
            seatInfoOnlineEquals1 = seatInfoOnline == 1;
            if((dirtyFlags & 0x3L) != 0) {
                // Only status 0 selects the closed mic drawable below; every other status,
                // including -1, gets the open one, although at -1 the mic icon is hidden anyway.
                if(seatInfoStatus0) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // At status -1, bit 0x200 later builds the seat-number label; otherwise bit 0x100
                // later reads the nickname, so only the text that will be shown is computed.
                if(seatInfoStatus1) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(seatInfoOnlineEquals1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }



                // read seatInfo.status == 0 ? @drawable/ic_voice_room_vclose : @drawable/ic_voice_room_vopen
                seatInfoStatus0MicIconVcloseVopen = seatInfoStatus0 ? getDrawableFromResource(micIcon, R.drawable.ic_voice_room_vclose) : getDrawableFromResource(micIcon, R.drawable.ic_voice_room_vopen);
                // read seatInfo.status == -1 ? View.GONE : View.VISIBLE
                micVisibility = ((seatInfoStatus1) ? (View.GONE) : (View.VISIBLE));
                // read seatInfo.status == -1 ? View.VISIBLE : View.GONE
                openIconVisibility = ((seatInfoStatus1) ? (View.VISIBLE) : (View.GONE));
                // read seatInfo.status == -1 ? View.INVISIBLE : View.VISIBLE
                avatarVisibility = ((seatInfoStatus1) ? (View.INVISIBLE) : (View.VISIBLE));
        }
        // Example: online 0 with status 2 keeps the left card visible; online 1, or status -1 with
        // any online value, removes it with GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            // read seatInfo.online == 1 || seatInfo.status == -1
            boolean seatInfoOnlineOrStatus1 = seatInfoOnlineEquals1 || seatInfoStatus1;
            if((dirtyFlags & 0x3L) != 0) {
                if(seatInfoOnlineOrStatus1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read (seatInfo.online == 1 || seatInfo.status == -1) ? View.GONE : View.VISIBLE
                cardLeftVisibility = ((seatInfoOnlineOrStatus1) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x100L) != 0) {
                if (seatInfo != null) {
                    // read seatInfo.nickname
                    seatInfoNickname = seatInfo.nickname;
                }
        }
        // Integer addition runs before string concatenation, so index 2 yields the text 3 followed
        // by a fixed suffix.
        if ((dirtyFlags & 0x200L) != 0) {
            // read seatInfo.index + 1 + mic suffix
            seatInfoIndex1Mic = ((seatInfo != null) ? seatInfo.index : 0) + 1 + "\u53f7\u9ea6";
        }
        // At status -1 the nickname was never read, and at any other status the seat label was
        // never built, so the variable that is not chosen is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            // read seatInfo.status == -1 ? seat label : seatInfo.nickname
            nicknameTextValue = seatInfoStatus1 ? seatInfoIndex1Mic : seatInfoNickname;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.cardLeft.setVisibility(cardLeftVisibility);
            this.avatarView.setVisibility(avatarVisibility);
            // Both images share one visibility; INVISIBLE at status -1 keeps their space in the
            // layout, unlike GONE.
            this.fruitIcon.setVisibility(avatarVisibility);
            // The avatar URL is loaded into fruitIcon; avatarView only receives a visibility here.
            BindingAdapters.bindImageUrl(this.fruitIcon, seatInfoAvatar, -1, false);
            this.openIcon.setVisibility(openIconVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.micIcon, seatInfoStatus0MicIconVcloseVopen);
            this.micIcon.setVisibility(micVisibility);
            // The seat layout follows the mic icon, so at status -1 both disappear with GONE while
            // openIcon becomes visible.
            this.seatLayout.setVisibility(micVisibility);
            // The price is passed through on every pass, and it is 0 when no seat is set.
            BindingAdapters.bindTotalPrice(this.priceText, seatInfoTotalPrice, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, nicknameTextValue);
        }
    }
}
