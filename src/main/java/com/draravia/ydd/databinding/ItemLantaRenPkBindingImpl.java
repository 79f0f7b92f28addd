/*
 * Keeps the PK button's colors and text in step with the selected flag and the seconds count. Each
 * setter records its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the object lock and updates only the view properties
 * whose inputs changed. Bit 0x1 tracks the selection, 0x2 the seconds, and 0x4, set by
 * invalidateAll, forces both, so mask 0x5 drives the color work and mask 0x6 drives the text.
 */
package com.draravia.ydd.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draravia.ydd.R;

public class ItemLantaRenPkBindingImpl extends ItemLantaRenPkBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // bits of the bindings that still have to be executed
    public long mDirtyFlags = -1L;
    public ItemLantaRenPkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped: index 0 holds the root ConstraintLayout and index 1 the button,
        // and both are found by binding tag, so no id table is needed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ItemLantaRenPkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        // The tags used to find views during mapping are cleared once the views are held in
        // fields, and setRootTag then marks the root with this binding.
        this.pkButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with only the invalidate bit, so the first pass
        // paints both the colors and the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 4L;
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
        // Ids 3 and 16 are the same ids the two setters pass to notifyPropertyChanged; any other
        // id returns false, and a value of the wrong type fails the cast.
        if (3 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (16 == variableId) {
            setSeconds((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setSeconds(@Nullable Integer Seconds) {
        this.mSeconds = Seconds;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen together under the lock, so a setter that runs during
        // this pass sets its bit again and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = mSelected;
        java.lang.Integer seconds = mSeconds;
        int selectedGet_pkButton_Id_androidColorWhite_AppColorVoiceGreyText = 0;
        java.lang.String secondsText = null;
        int selectedPkButtonAppColorVoiceBlueAppColorVoiceGrey = 0;

        if ((dirtyFlags & 0x5L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(selected)
            boolean safeUnboxSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x5L) != 0) {
                if(safeUnboxSelected) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(selected) ? @color/white : @color/color_voice_grey_text
                selectedGet_pkButton_Id_androidColorWhite_AppColorVoiceGreyText = safeUnboxSelected ? getColorFromResource(pkButton, R.color.white) : getColorFromResource(pkButton, R.color.color_voice_grey_text);
                // read androidx.databinding.ViewDataBinding.safeUnbox(selected) ? @color/color_voice_blue : @color/color_voice_grey
                selectedPkButtonAppColorVoiceBlueAppColorVoiceGrey = safeUnboxSelected ? getColorFromResource(pkButton, R.color.color_voice_blue) : getColorFromResource(pkButton, R.color.color_voice_grey);
        }
        // Example: seconds 30 gives the text 30 followed by a fixed suffix; a null Integer goes
        // through String.valueOf(Object) and gives the text null followed by the suffix.
        if ((dirtyFlags & 0x6L) != 0) {

                // read String.valueOf(seconds)
                java.lang.String secondsString = java.lang.String.valueOf(seconds);


            // read String.valueOf(seconds) + seconds suffix
            secondsText = secondsString + "\u79d2";
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // setBackgroundTintList exists only from API 21, so on older devices only the text
            // color follows the selection.
            if (getBuildSdkInt() >= 21) {
                this.pkButton.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(selectedPkButtonAppColorVoiceBlueAppColorVoiceGrey));
            }
            this.pkButton.setTextColor(selectedGet_pkButton_Id_androidColorWhite_AppColorVoiceGreyText);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The text is pushed only when the seconds bit or the invalidate bit is set, so a
            // selection change alone leaves the label as it was.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pkButton, secondsText);
        }
    }
}
