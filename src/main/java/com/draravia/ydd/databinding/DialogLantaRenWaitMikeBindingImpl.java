/*
 * Binds the wait-mike dialog layout to a LantaRenViewModel, an ObservableInt ahead count and an
 * ActionHandler listener. Three observable slots feed it: slot 0 is the view model's player-list
 * LiveData, slot 1 its state LiveData, and slot 2 the ahead count. Their change callbacks and the
 * setters only set dirtyFlags bits and request a rebind. executeBindings then takes the bits,
 * swaps the waiting placeholder and the list by list size, and sets the apply button and hint
 * texts from the seat state. The apply button is the single click source and forwards to the
 * listener's onButtonClick.
 */
package com.draravia.ydd.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.draravia.fruit.bean.LantaRenPlayerBean;
import com.draravia.fruit.dialog.LantaRenWaitMikeDialog;
import com.draravia.fruit.viewmodel.LantaRenViewModel;
import com.draravia.fruit.lantaren.TRTCLantaRenDef;

import app.ui.click.ClickListener;
import app.lantaren.control.SeatButtonState;

import java.util.List;

public class DialogLantaRenWaitMikeBindingImpl extends DialogLantaRenWaitMikeBinding implements ClickListener.ViewClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap = null;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout waitingLayout;
    @Nullable
    public final View.OnClickListener clickListener;
    /**
     * Bits: 0x1 player list changed, 0x2 state changed, 0x4 ahead count changed, 0x8 listener set,
     * 0x10 view model set, 0x20 full invalidation. In executeBindings, mask 0x31 drives
     * visibility, 0x36 the button text and 0x32 the hint text. None of these masks includes 0x8,
     * because the listener is read at click time.
     */
    public long dirtyFlags = -1L;
    public DialogLantaRenWaitMikeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps five views, indices 0 to 4, with no included layouts or ID map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    public DialogLantaRenWaitMikeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4] is the apply button, [2] the RecyclerView, [1] the hint text, [3] the
        // waiting placeholder and [0] the root. The three local fields match the three observable
        // slots.
        super(bindingComponent, root, 3
                , (MaterialButton) bindings[4]
                , (RecyclerView) bindings[2]
                , (TextView) bindings[1]
                );
        this.applyButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.waitingLayout = (LinearLayout) bindings[3];
        this.waitingLayout.setTag(null);
        this.waitListView.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone passes every mask in executeBindings, so the first pass sets the
                // click listener, both visibilities and both texts.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setListener((LantaRenWaitMikeDialog.ActionHandler) variable);
        }
        else if (2 == variableId) {
            setAheadCount((ObservableInt) variable);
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
    public void setListener(@Nullable LantaRenWaitMikeDialog.ActionHandler Listener) {
        this.mListener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setAheadCount(@Nullable ObservableInt AheadCount) {
        // Registering slot 2 makes later set() calls on the ObservableInt reach
        // onAheadCountChanged; passing null drops the observer of the previous value.
        updateRegistration(2, AheadCount);
        this.mAheadCount = AheadCount;
        synchronized(this) {
            // Bit 0x4 is in mask 0x36, so the next pass rebuilds the button text with the new
            // count.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable LantaRenViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in every view mask, which forces a re-read of both LiveData and
            // re-registration of slots 0 and 1 on the new model.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPlayerListChanged((MutableLiveData<LantaRenPlayerBean>) object, fieldId);
            case 1 :
                return onMikeStateChanged((MutableLiveData<SeatButtonState>) object, fieldId);
            case 2 :
                return onAheadCountChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onPlayerListChanged(MutableLiveData<LantaRenPlayerBean> ViewModelPlayerList, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a whole-value change, is acted on; each handler sets the bit for
            // its slot and returns true so a rebind is scheduled.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                        return true;
                }
            }
        }
        return false;
    }
    private boolean onMikeStateChanged(MutableLiveData<SeatButtonState> ViewModelState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
                        return true;
                }
            }
        }
        return false;
    }
    private boolean onAheadCountChanged(ObservableInt AheadCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x4L;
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
            // Taking and clearing the bits under the lock lets a change that arrives mid-pass
            // schedule another pass instead of being dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableInt aheadCount = this.mAheadCount;
        LantaRenViewModel viewModel = this.mViewModel;
        List<TRTCLantaRenDef.SeatInfo> viewModelPlayerListValList = null;
        int playerListSize = 0;
        LiveData<SeatButtonState> viewModelState = null;
        boolean viewModelStateIsMicRequestState = false;
        LiveData<LantaRenPlayerBean> viewModelPlayerList = null;
        SeatButtonState seatButtonState = null;
        int waitingLayoutVisibility = 0;
        int waitListViewVisibility = 0;
        boolean viewModelStateIsMicWaiting = false;
        LantaRenPlayerBean playerBean = null;

        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.playerList
                    viewModelPlayerList = viewModel.getPlayerList();
                }
                // Moves the slot-0 observer to the current player-list LiveData, or to nothing
                // when the view model is null.
                updateLiveDataRegistration(0, viewModelPlayerList);


                if (viewModelPlayerList != null) {
                    // read viewModel.playerList.getValue()
                    playerBean = viewModelPlayerList.getValue();
                }


                if (playerBean != null) {
                    // read viewModel.playerList.getValue().getList()
                    viewModelPlayerListValList = playerBean.getList();
                }


                // A null anywhere along view model, LiveData value and list leaves playerListSize
                // at 0, so a missing model shows the waiting placeholder.
                if (viewModelPlayerListValList != null) {
                    // read viewModel.playerList.getValue().getList().size()
                    playerListSize = viewModelPlayerListValList.size();
                }


                // read viewModel.playerList.getValue().getList().size() == 0
                boolean viewModelPlayerListValList3 = (playerListSize) == (0);
                if(viewModelPlayerListValList3) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }


                // read (viewModel.playerList.getValue().getList().size() == 0) ? View.VISIBLE : View.GONE
                waitingLayoutVisibility = viewModelPlayerListValList3 ? View.VISIBLE : View.GONE;
                // read (viewModel.playerList.getValue().getList().size() == 0) ? View.GONE : View.VISIBLE
                waitListViewVisibility = viewModelPlayerListValList3 ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x36L) != 0) {
                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // Keeps slot 1 following the state LiveData of the current view model.
                updateLiveDataRegistration(1, viewModelState);


                if (viewModelState != null) {
                    // read viewModel.state.getValue()
                    seatButtonState = viewModelState.getValue();
                }


                // instanceof is false for null, so an unset state counts as neither WAITING nor
                // NOTHING.
                viewModelStateIsMicWaiting = (seatButtonState) instanceof SeatButtonState.WAITING;
                if(viewModelStateIsMicWaiting) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
                // The NOTHING test runs only for state, view model or full changes. An
                // ahead-count-only pass leaves viewModelStateIsMicRequestState false and does not
                // touch the hint.
                if ((dirtyFlags & 0x32L) != 0) {
                    viewModelStateIsMicRequestState = (seatButtonState) instanceof SeatButtonState.NOTHING;
                    if(viewModelStateIsMicRequestState) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }
        String aheadText = null;
        if ((dirtyFlags & 0x800L) != 0) {
            // Built only in the WAITING state. Example: an aheadCount holding 3 puts 3 between the
            // two literals, and a null ObservableInt shows 0.
            aheadText = "已申请排麦前面还有" + (aheadCount != null ? aheadCount.get() : 0) + "人";
        }
        // Net result for the hint: the NOTHING state shows the fixed literal, any other state
        // shows its own getText(), and a null state shows nothing. The value is applied only under
        // mask 0x32.
        String hintTextValue = (dirtyFlags & 0x40L) != 0 && seatButtonState != null ? seatButtonState.getText() : null;
        if ((dirtyFlags & 0x32L) != 0) {
            if (viewModelStateIsMicRequestState) {
                hintTextValue = "排麦";
            }
        } else {
            hintTextValue = null;
        }
        String applyButtonText = null;
        if ((dirtyFlags & 0x36L) != 0) {
            // The WAITING state shows the ahead-count text; every other state, including null,
            // shows the fixed apply literal.
            applyButtonText = viewModelStateIsMicWaiting ? aheadText : "申请上麦";
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Attached once on full invalidation; the click listener object never changes.
            this.applyButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x36L) != 0) {
            TextViewBindingAdapter.setText(this.applyButton, applyButtonText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.waitingLayout.setVisibility(waitingLayoutVisibility);
            this.waitListView.setVisibility(waitListViewVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.hintText, hintTextValue);
        }
    }

    @Override
    public final void onItemViewClick(int sourceId , View view) {
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // Only the apply button has a click source, so sourceId is not checked. A null listener
        // makes the click a no-op, and a listener set later is used from then on.
        LantaRenWaitMikeDialog.ActionHandler listener = mListener;



        // listener != null
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onButtonClick();
        }
    }
}
