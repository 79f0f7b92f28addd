/*
 * Binds a mike-control dialog layout to a LantaRenViewModel and a LantaRenMikeDialog.MikeActions
 * listener. The setters and the LiveData observer on the view model's state only set bits in
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * instance lock, then pushes the derived background, icon, status text, title and visibility into
 * the views. Clicks on the mike container and the leave button arrive through ClickListener
 * objects tagged 1 and 2, and onItemViewClick routes them to whatever listener is set at click
 * time. The constructor calls invalidateAll last, so the first pass binds everything.
 */
package com.draravia.ydd.databinding;

import android.graphics.drawable.Drawable;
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
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.draravia.fruit.dialog.LantaRenMikeDialog;
import com.draravia.fruit.viewmodel.LantaRenViewModel;
import com.draravia.ydd.R;

import app.ui.click.ClickListener;
import app.lantaren.control.SeatButtonState;

public class DialogLantaRenMikeBindingImpl extends DialogLantaRenMikeBinding implements ClickListener.ViewClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = null;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout micContainer;
    @NonNull
    public final ImageView micIcon;
    @NonNull
    public final TextView micStatusText;
    @Nullable
    public final View.OnClickListener firstActionListener;
    @Nullable
    public final View.OnClickListener secondActionListener;
    /**
     * Bit set of pending work: 0x1 means the state LiveData changed, 0x2 the listener was set, 0x4
     * the view model was set, and 0x8 is full invalidation. executeBindings tests 0xd, which is
     * every bit except the listener, because the listener is only read when a click happens.
     */
    public long dirtyFlags = -1L;
    public DialogLantaRenMikeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Locates six views, indices 0 to 5, inside root with no included layouts or ID map, then
        // hands the array to the other constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    public DialogLantaRenMikeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved: index 0, the state LiveData. bindings[5] is the leave
        // button and bindings[1] the title text, in the order the base class constructor expects.
        super(bindingComponent, root, 1
                , (MaterialButton) bindings[5]
                , (TextView) bindings[1]
                );
        // Clears the tag that mapBindings used to locate this view.
        this.leaveButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.micContainer = (LinearLayout) bindings[2];
        this.micContainer.setTag(null);
        this.micIcon = (ImageView) bindings[3];
        this.micIcon.setTag(null);
        this.micStatusText = (TextView) bindings[4];
        this.micStatusText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        this.secondActionListener = new ClickListener(this, 2);
        this.firstActionListener = new ClickListener(this, 1);
        // Marks everything dirty so the first executeBindings attaches the click listeners and
        // reads the initial state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x8 alone passes both the 0x8 and 0xd checks in
                // executeBindings, so one pass redoes the listeners and every state-derived view.
                dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including a listener-only change that updates no
            // view.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 7 selects the listener and 20 the view model; any other id returns false and
        // stores nothing.
        if (7 == variableId) {
            setListener((LantaRenMikeDialog.MikeActions) variable);
        }
        else if (20 == variableId) {
            setViewModel((LantaRenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable LantaRenMikeDialog.MikeActions Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Sets only bit 0x2, which executeBindings never tests, so a new listener takes effect
            // on the next click without touching any view.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable LantaRenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass re-read viewModel.getState() and move the LiveData
            // observer to the new model's state.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed object; executeBindings registers it for the view
                // model's state LiveData.
                return onMikeStateChanged((MutableLiveData<SeatButtonState>) object, fieldId);
        }
        return false;
    }
    private boolean onMikeStateChanged(MutableLiveData<SeatButtonState> ViewModelState, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole value changed. Any other field id is ignored and returns
            // false, so no rebind is requested.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                        return true;
                }
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change arriving while views are being
            // updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LantaRenViewModel viewModel = this.mViewModel;
        SeatButtonState seatButtonState = null;
        Drawable micContainerAndroidDrawableBgLantaRen = null;
        String micStatusTextVal = null;
        String stringValue = null;
        int micContainerViewVisibilityViewGoneViewVisible = 0;
        LiveData<SeatButtonState> viewModelState = null;
        Drawable micIconAndroidDrawableIcLantaRenMikeOpenMicIconAndroidRDra = null;
        boolean viewModelStateIsMicOpen = false;
        boolean viewModelStateIsMicRequestState = false;

        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // Moves the slot-0 observer to the current state LiveData; with a null view model
                // this passes null and stops observing the previous one.
                updateLiveDataRegistration(0, viewModelState);


                if (viewModelState != null) {
                    // read viewModel.state.getValue()
                    seatButtonState = viewModelState.getValue();
                }


                if (seatButtonState != null) {
                    // read viewModel.state.getValue().getText()
                    stringValue = seatButtonState.getText();
                }


                // instanceof is false for null. A missing view model or empty LiveData therefore
                // yields the closed background and icon, the second status literal, a visible
                // container and a null title.
                viewModelStateIsMicOpen = (seatButtonState) instanceof SeatButtonState.OPEN;
                viewModelStateIsMicRequestState = (seatButtonState) instanceof SeatButtonState.NOTHING;
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelStateIsMicOpen) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewModelStateIsMicRequestState) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // Example: with an OPEN state the container gets bg_voice_room_mike_open, the icon
                // gets ic_voice_room_mike_open and the status shows the first literal. Any other
                // state picks the close resources and the second literal.
                micContainerAndroidDrawableBgLantaRen = ViewDataBinding.getDrawableFromResource(this.micContainer, viewModelStateIsMicOpen ? R.drawable.bg_voice_room_mike_open : R.drawable.bg_voice_room_mike_close);
                micStatusTextVal = viewModelStateIsMicOpen ? "开麦中，点击关麦" : "闭麦中";
                micIconAndroidDrawableIcLantaRenMikeOpenMicIconAndroidRDra = ViewDataBinding.getDrawableFromResource(this.micIcon, viewModelStateIsMicOpen ? R.drawable.ic_voice_room_mike_open : R.drawable.ic_voice_room_mike_close);
                // the mike container is hidden while a mike request is pending
                micContainerViewVisibilityViewGoneViewVisible = viewModelStateIsMicRequestState ? View.GONE : View.VISIBLE;
        }
        // The listeners are attached only on full invalidation, which the constructor triggers,
        // since the listener objects never change afterwards.
        if ((dirtyFlags & 0x8L) != 0) {
            this.leaveButton.setOnClickListener(secondActionListener);
            this.micContainer.setOnClickListener(firstActionListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.micContainer.setVisibility(micContainerViewVisibilityViewGoneViewVisible);
            ViewBindingAdapter.setBackground(this.micContainer, micContainerAndroidDrawableBgLantaRen);
            ImageViewBindingAdapter.setImageDrawable(this.micIcon, micIconAndroidDrawableIcLantaRenMikeOpenMicIconAndroidRDra);
            TextViewBindingAdapter.setText(this.micStatusText, micStatusTextVal);
            // The title shows the state's own getText(), regardless of which branch chose the mike
            // visuals.
            TextViewBindingAdapter.setText(this.titleText, stringValue);
        }
    }

    @Override
    public final void onItemViewClick(int sourceId , View view) {
        // The listener is read when the click occurs, so one set after binding still receives it;
        // a null listener makes the click a no-op.
        LantaRenMikeDialog.MikeActions listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    // Source 1 is the mike container and calls muteMike; source 2 is the leave
                    // button and calls leaveMike.
                    listener.muteMike();
                }
                break;
            }
            case 2: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.leaveMike();
                }
                break;
            }
        }
    }
}
