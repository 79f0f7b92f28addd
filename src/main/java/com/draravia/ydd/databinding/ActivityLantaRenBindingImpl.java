/*
 * Keeps a voice room screen in step with seven LiveData values of LantaRenViewModel and sends taps
 * on fourteen views to LantaRenActions methods. Setters and LiveData callbacks only mark bits in
 * mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits, reads each
 * needed LiveData, registers its observer, and derives texts, icons, tints and visibilities. It
 * then writes only the views whose group is dirty. The included loading layout binding is
 * invalidated, given the lifecycle owner and executed along with this one. Click listeners are
 * created once in the constructor and attached on a full rebind, and each one reads the current
 * view model and handler when the tap happens.
 */
package com.draravia.ydd.databinding;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.draravia.fruit.activity.LantaRenActivity;
import com.draravia.fruit.bean.OpenRoomBean;
import com.draravia.fruit.bean.LantaRenPlayerBean;
import com.draravia.fruit.viewmodel.LantaRenViewModel;
import com.draravia.ydd.R;

import app.lantaren.control.SeatButtonState;
import app.ui.click.ClickListener;
import app.floating.BindingAdapters;

import java.util.List;

/**
 * Binds the voice room layout to a LantaRenViewModel and a LantaRenActions click handler. Each
 * LiveData change sets one bit in mDirtyFlags, and executeBindings sets only the views whose mask
 * contains a dirty bit. Clicks reach onItemViewClick with the source id of their listener.
 */
public class ActivityLantaRenBindingImpl extends ActivityLantaRenBinding implements ClickListener.ViewClickCallback {

    /**
     * Describes the one include: slot 0, the root, contains loading_layout, and its binding is
     * placed in slot 21 of the 27-slot bindings array built in the static block.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to fixed slots 22 to 26, so mapBindings still
     * hands those views to the constructor.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending work, read and written under synchronized(this). Bits 0x1 to 0x40 are
     * LiveData slots 0 to 6, 0x80 is the click handler, 0x100 the view model and 0x200 a full
     * rebind. The initial -1 is replaced by 0x200 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout frameRoot;
    /**
     * Binding of the included loading layout. It is registered as a contained binding, so its
     * pending work runs at the end of this class's executeBindings.
     */
    @Nullable
    public final com.draravia.commlib.databinding.LoadingLayoutBinding loadingLayout;
    /**
     * Shows the formatted invite count. It is hidden while the seat state is WAITING or NOTHING,
     * and its clicks arrive as source id 14.
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton btnInvite;
    /**
     * Visible only when the room has no host (host uid "0"). Its clicks arrive as source id 2.
     */
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * Visible only when the room has a host, the opposite of tvTitle.
     */
    @NonNull
    public final android.widget.LinearLayout llHost;

    // OnClickListener
    @Nullable
    public final android.view.View.OnClickListener clickListenerAction5;
    @Nullable
    public final android.view.View.OnClickListener clickListenerAction6;
    @Nullable
    public final android.view.View.OnClickListener clickListenerAction3;
    @Nullable
    public final android.view.View.OnClickListener clickListenerAction4;
    @Nullable
    public final android.view.View.OnClickListener clickListenerAction13;
    /**
     * Set on badgeView. Its click chooses between openHostOptions and showHostProfile based on the
     * host uid at the moment of the tap.
     */
    @Nullable
    public final android.view.View.OnClickListener clickListenerAction1;
    @Nullable
    public final android.view.View.OnClickListener clickListenerAction9;
    @Nullable
    public final android.view.View.OnClickListener clickListenerAction2;
    @Nullable
    public final android.view.View.OnClickListener clickListenerAction14;
    @Nullable
    public final android.view.View.OnClickListener clickListenerAction7;
    @Nullable
    public final android.view.View.OnClickListener clickListenerAction11;
    @Nullable
    public final android.view.View.OnClickListener clickListenerAction10;
    @Nullable
    public final android.view.View.OnClickListener clickListenerAction12;
    @Nullable
    public final android.view.View.OnClickListener clickListenerAction8;

    static {
        // 27 is the total number of slots: 0 to 20 for views this class writes to or listens on,
        // 21 for the include, and 22 to 26 for views that only have ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(27);
        // The include hangs off slot 0, the root FrameLayout, and its binding is stored in slot 21
        // using the loading_layout resource.
        sIncludes.setIncludes(0, new String[]{"loading_layout"},
                new int[]{21}, new int[]{R.layout.loading_layout});
        // These views are reachable through inherited fields such as the card, the three
        // RecyclerViews and the Lottie view, but no binding code below touches them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card, 22);
        sViewsWithIds.put(R.id.rv_user, 23);
        sViewsWithIds.put(R.id.rv_message_list, 24);
        sViewsWithIds.put(R.id.rv_rank, 25);
        sViewsWithIds.put(R.id.lottieAnimationView, 26);
    }


    /**
     * Constructor for an inflated root. mapBindings walks the view tree once and fills a 27-slot
     * array from the include and id tables; the second constructor then casts each slot.
     */
    public ActivityLantaRenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    /**
     * Casts slots to their view types in the parameter order of the ActivityLantaRenBinding
     * constructor. The 7 passed to super is the number of local observable slots, which matches
     * the LiveData indices 0 to 6 used with updateLiveDataRegistration below.
     */
    public ActivityLantaRenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
                , (com.google.android.material.button.MaterialButton) bindings[6], (com.google.android.material.button.MaterialButton) bindings[5], (com.google.android.material.button.MaterialButton) bindings[4]
                , (com.google.android.material.button.MaterialButton) bindings[19], (com.google.android.material.button.MaterialButton) bindings[14], (com.google.android.material.button.MaterialButton) bindings[13]
                , (androidx.cardview.widget.CardView) bindings[22], (android.widget.ImageView) bindings[11], (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[15], (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[12], (androidx.constraintlayout.widget.ConstraintLayout) bindings[18], (com.airbnb.lottie.LottieAnimationView) bindings[26]
                , (androidx.recyclerview.widget.RecyclerView) bindings[24], (androidx.recyclerview.widget.RecyclerView) bindings[25], (androidx.recyclerview.widget.RecyclerView) bindings[23]
                , (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]);
        // Clears the layout tags that mapBindings used to locate each view, now that every view is
        // held in a field. This must come after super, which assigns these inherited fields.
        this.micButton.setTag(null);
        this.leaveButton.setTag(null);
        this.giftButton.setTag(null);
        this.inviteButton.setTag(null);
        this.muteButton.setTag(null);
        this.settingsButton.setTag(null);
        this.avatarView.setTag(null);
        this.coverView.setTag(null);
        this.badgeView.setTag(null);
        this.frameView.setTag(null);
        this.emojiView.setTag(null);
        this.backgroundView.setTag(null);
        this.rootLayout.setTag(null);
        // The root and the views declared only in this class are taken from their slots here,
        // after super has filled the inherited ones.
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.loadingLayout = (com.draravia.commlib.databinding.LoadingLayoutBinding) bindings[21];
        // Registers the include as a child so its bindings run from this binding's
        // executeBindings.
        setContainedBinding(this.loadingLayout);
        this.btnInvite = (com.google.android.material.button.MaterialButton) bindings[20];
        this.btnInvite.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[3];
        this.tvTitle.setTag(null);
        this.llHost = (android.widget.LinearLayout) bindings[7];
        this.llHost.setTag(null);
        this.titleText.setTag(null);
        this.nameText.setTag(null);
        this.countText.setTag(null);
        this.timeText.setTag(null);
        // Tags root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        clickListenerAction5 = new ClickListener(this, 5);
        clickListenerAction6 = new ClickListener(this, 6);
        clickListenerAction3 = new ClickListener(this, 3);
        clickListenerAction4 = new ClickListener(this, 4);
        clickListenerAction13 = new ClickListener(this, 13);
        clickListenerAction1 = new ClickListener(this, 1);
        clickListenerAction9 = new ClickListener(this, 9);
        clickListenerAction2 = new ClickListener(this, 2);
        clickListenerAction14 = new ClickListener(this, 14);
        clickListenerAction7 = new ClickListener(this, 7);
        clickListenerAction11 = new ClickListener(this, 11);
        clickListenerAction10 = new ClickListener(this, 10);
        clickListenerAction12 = new ClickListener(this, 12);
        clickListenerAction8 = new ClickListener(this, 8);
        // invalidate target job.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x200 rather than ORing it in. Nothing pending is lost by this,
     * because every view group's mask in executeBindings contains 0x200, so the next pass
     * recomputes every view and also attaches the listeners. The include is invalidated too, and
     * requestRebind schedules the pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
        }
        loadingLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any bit is still set here or if the included binding has work of its
     * own. The read takes the same lock used by every write to mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the owner on to the include so its LiveData observers follow the same lifecycle as
     * this binding's observers.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Generic variable entry point. Id 7 is the click handler and id 20 is the view model; these
     * are the same ids each setter passes to notifyPropertyChanged. Any other id is ignored and
     * reported as false. A value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setClickHandler((LantaRenActivity.LantaRenActions) variable);
        } else if (20 == variableId) {
            setViewModel((LantaRenViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the handler and marks 0x80. No mask tested in executeBindings contains 0x80, so the
     * rebind this requests rewrites no view. The listeners read mClickHandler at tap time, so a
     * new handler is used from the next tap.
     */
    @Override
    public void setClickHandler(@Nullable LantaRenActivity.LantaRenActions ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Marks 0x100, which every view group's mask contains. The next pass therefore reads each
     * LiveData it needs from the new model and moves each observer slot to it. The listeners are
     * not re-attached, because they read mViewModel at tap time.
     */
    @Override
    public void setViewModel(@Nullable LantaRenViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Called when an observed slot changes. localFieldId is the index given to
     * updateLiveDataRegistration, and slot n sets bit 1<<n. Returning true lets the base class
     * schedule a rebind; an unknown slot returns false and marks nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeUserCount((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 1:
                return onChangeFlag((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onChangeOpenRoom((androidx.lifecycle.MutableLiveData<com.draravia.fruit.bean.OpenRoomBean>) object, fieldId);
            case 3:
                return onChangeRoomState((androidx.lifecycle.MutableLiveData<app.lantaren.control.SeatButtonState>) object, fieldId);
            case 4:
                return onChangePlayer((androidx.lifecycle.MutableLiveData<com.draravia.fruit.bean.LantaRenPlayerBean>) object, fieldId);
            case 5:
                return onChangePkCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6:
                return onChangeInvite((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 holds viewModel.duration, which is shown in countText. Only field id 0 marks bit 0x1;
     * any other id leaves the flags as they are.
     */
    private boolean onChangeUserCount(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds viewModel.follow. It is registered only when the gift button's visibility
     * actually depends on it (local bit 0x10000).
     */
    private boolean onChangeFlag(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFollow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 holds viewModel.openRoom. Bit 0x4 refreshes the host name, avatar, gift total and ID
     * text, along with every host-dependent visibility.
     */
    private boolean onChangeOpenRoom(androidx.lifecycle.MutableLiveData<com.draravia.fruit.bean.OpenRoomBean> ViewModelOpenRoom, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 holds viewModel.state. It can be registered twice in one pass, once in the main block
     * and again in the re-read after it, always under slot 3.
     */
    private boolean onChangeRoomState(androidx.lifecycle.MutableLiveData<app.lantaren.control.SeatButtonState> ViewModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds viewModel.playerList, whose list size becomes the text on muteButton.
     */
    private boolean onChangePlayer(androidx.lifecycle.MutableLiveData<com.draravia.fruit.bean.LantaRenPlayerBean> ViewModelPlayerList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 holds viewModel.remainingSeconds, which sets inviteButton's text and hides the button
     * when the value is 0.
     */
    private boolean onChangePkCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRemainingSeconds, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 holds viewModel.inviteCount, which is formatted into btnInvite's text.
     */
    private boolean onChangeInvite(androidx.lifecycle.MutableLiveData<java.lang.Long> ViewModelInviteCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two stages: first compute every value that a dirty group needs, then write only the
     * views whose mask matches. Bits above 0x200 are never stored in mDirtyFlags. They are set
     * only on the local copy to record which side of a test was taken, and later steps read four
     * of them (0x400000, 0x100000000, 0x1000, 0x10000) to decide whether more LiveData must be
     * read.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear the flags under the lock, so a change that arrives during this pass sets
        // a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so the whole pass works with one view model even if it is replaced
        // in the meantime.
        LantaRenViewModel viewModel = mViewModel;
        // Stays null. It is used only as the fallback for the follow value when the view model is
        // null.
        Boolean viewModelFollowValueBoolean = null;
        OpenRoomBean viewModelOpenRoomValue;
        boolean viewModelStateValueIsWaitState;
        LiveData<SeatButtonState> viewModelState;
        SeatButtonState viewModelStateValue;
        Drawable viewModelStateValueIcon;
        String connectRequestText;
        int settingsButtonVisibility;
        boolean openRoomIdisZero;
        Spanned pkCountText;
        String viewModelStateValueText;
        String userCountText;
        String viewModelOpenRoomValueHost_nickname;
        String hostIdText;
        int pkCountVisibility;
        int connectRequestVisibility;
        int viewModelOpenRoomValueHost_gift;
        Spanned inviteText;
        int stateColor;
        int noHostVisibility;
        boolean viewModelStateValueIsConnectRequestState;
        String viewModelOpenRoomValueHost_avatar;
        int hostVisibility;

        // 0x37f covers the seven LiveData bits plus the view model and full-rebind bits. A change
        // to the click handler alone (0x80) skips this whole block and leaves every value at its
        // default.
        if ((dirtyFlags & 0x37fL) != 0) {
            if ((dirtyFlags & 0x301L) != 0) {
                LiveData<Long> viewModelDuration = null;
                if (viewModel != null) {
                    // read viewModel.duration
                    viewModelDuration = viewModel.getDuration();
                }
                // Registering on each pass moves the slot-0 observer to whatever LiveData the
                // current view model returns; passing null removes it.
                updateLiveDataRegistration(0, viewModelDuration);
                // String.valueOf turns a null value into the text null. So a missing model or
                // value shows the label followed by null, and a value of 12 shows the label
                // followed by 12.
                userCountText = "人数：" + String.valueOf(viewModelDuration != null ? viewModelDuration.getValue() : null);
            } else {
                userCountText = null;
            }
            // 0x30e also includes the follow (0x2) and state (0x8) bits, because the no-host test
            // computed here also feeds the leave and gift button logic further down.
            if ((dirtyFlags & 0x30eL) != 0) {
                LiveData<OpenRoomBean> viewModelOpenRoom = null;
                if (viewModel != null) {
                    // read viewModel.openRoom
                    viewModelOpenRoom = viewModel.getOpenRoom();
                }
                updateLiveDataRegistration(2, viewModelOpenRoom);
                if (viewModelOpenRoom != null) {
                    viewModelOpenRoomValue = viewModelOpenRoom.getValue();
                } else {
                    viewModelOpenRoomValue = null;
                }
                // Only an open-room, view-model or full change (0x304) refreshes the host fields.
                // Otherwise they stay null or 0, and the views that use them are not written.
                long openRoomDirtyFlags = dirtyFlags & 0x304L;
                if (openRoomDirtyFlags != 0 && viewModelOpenRoomValue != null) {
                    viewModelOpenRoomValueHost_avatar = viewModelOpenRoomValue.getHost_avatar();
                    viewModelOpenRoomValueHost_gift = viewModelOpenRoomValue.getHost_gift();
                    viewModelOpenRoomValueHost_nickname = viewModelOpenRoomValue.getHost_nickname();
                } else {
                    viewModelOpenRoomValueHost_avatar = null;
                    viewModelOpenRoomValueHost_nickname = null;
                    viewModelOpenRoomValueHost_gift = 0;
                }
                String viewModelOpenRoomValueHost_uid;
                // The uid is read whenever this block runs, because the no-host test is also
                // needed when only state or follow changed.
                if (viewModelOpenRoomValue != null) {
                    viewModelOpenRoomValueHost_uid = viewModelOpenRoomValue.getHost_uid();
                } else {
                    viewModelOpenRoomValueHost_uid = null;
                }
                if (openRoomDirtyFlags != 0) {
                    // With a null uid the concatenation still produces the label followed by null.
                    hostIdText = "ID：" + viewModelOpenRoomValueHost_uid;
                } else {
                    hostIdText = null;
                }
                // a host uid of "0" means the room has no host
                if (viewModelOpenRoomValueHost_uid != null) {
                    // A uid equal to "0" counts as no host. A null uid or any other value counts
                    // as a host.
                    openRoomIdisZero = viewModelOpenRoomValueHost_uid.equals("0");
                } else {
                    openRoomIdisZero = false;
                }
                // The bits recorded here only mark which branch was taken; none of them is tested
                // further down.
                if (openRoomDirtyFlags != 0) {
                    if (openRoomIdisZero) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000000L;
                    }
                }
                // 0x100000000 (room has a host) makes the step after this block re-read the state
                // to decide the connect-request flag. 0x200000000 is not tested again.
                if ((dirtyFlags & 0x30eL) != 0) {
                    if (openRoomIdisZero) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
                if ((dirtyFlags & 0x304L) != 0) {
                    // Example: uid "0" makes llHost and titleText GONE and tvTitle VISIBLE; uid
                    // "1024" gives the reverse.
                    hostVisibility = openRoomIdisZero ? View.GONE : View.VISIBLE;
                    noHostVisibility = openRoomIdisZero ? View.VISIBLE : View.GONE;
                } else {
                    // 0 equals View.VISIBLE, but these values are used only under 0x304, so in
                    // this branch they never reach a view.
                    hostVisibility = 0;
                    noHostVisibility = 0;
                }
            } else {
                viewModelOpenRoomValue = null;
                hostIdText = null;
                viewModelOpenRoomValueHost_avatar = null;
                viewModelOpenRoomValueHost_nickname = null;
                openRoomIdisZero = false;
                hostVisibility = 0;
                noHostVisibility = 0;
                viewModelOpenRoomValueHost_gift = 0;
            }
            // 0x308 means the state, the view model or a full rebind changed.
            long stateDirtyFlags = dirtyFlags & 0x308L;
            if (stateDirtyFlags != 0) {
                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                } else {
                    viewModelState = null;
                }
                updateLiveDataRegistration(3, viewModelState);
                if (viewModelState != null) {
                    viewModelStateValue = viewModelState.getValue();
                } else {
                    viewModelStateValue = null;
                }
                // instanceof is false for null, so a null state counts as neither WAITING nor
                // ANCHOR.
                viewModelStateValueIsWaitState = viewModelStateValue instanceof SeatButtonState.WAITING;
                viewModelStateValueIsConnectRequestState = viewModelStateValue instanceof SeatButtonState.ANCHOR;
                // 0x400000 (not WAITING) is tested below to decide whether the NOTHING check is
                // needed. The other three bits set here are not tested again.
                if (stateDirtyFlags != 0) {
                    if (viewModelStateValueIsWaitState) {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x40000000L;
                    }
                }
                // These branch bits are not tested again; only the boolean computed above is used
                // later.
                if ((dirtyFlags & 0x308L) != 0) {
                    if (viewModelStateValueIsConnectRequestState) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if (viewModelStateValue != null) {
                    viewModelStateValueIcon = viewModelStateValue.getDrawable();
                    viewModelStateValueText = viewModelStateValue.getText();
                } else {
                    viewModelStateValueIcon = null;
                    viewModelStateValueText = null;
                }
                // Resolves the tint from resources through settingsButton: the wait color while
                // WAITING, blue in every other case.
                stateColor = ViewDataBinding.getColorFromResource(settingsButton,
                        viewModelStateValueIsWaitState ? R.color.color_voice_wait : R.color.color_voice_blue);
                // Visibility ints: 0 is VISIBLE, 4 is INVISIBLE, 8 is GONE. In ANCHOR state,
                // micButton and muteButton show and settingsButton keeps its space but is hidden.
                // In any other state the first two are gone and settingsButton shows.
                connectRequestVisibility = viewModelStateValueIsConnectRequestState ? 0 : 8;
                settingsButtonVisibility = viewModelStateValueIsConnectRequestState ? 4 : 0;
            } else {
                // These defaults apply only when no state-dependent view will be written in this
                // pass.
                viewModelState = null;
                viewModelStateValue = null;
                viewModelStateValueIcon = null;
                viewModelStateValueText = null;
                stateColor = 0;
                connectRequestVisibility = 0;
                viewModelStateValueIsConnectRequestState = false;
                viewModelStateValueIsWaitState = false;
                settingsButtonVisibility = 0;
            }
            // The text is the prefix, then the list size, then the closing mark. A null bean or
            // list counts as 0, so three entries give the prefix followed by 3, and a null list
            // gives the prefix followed by 0.
            if ((dirtyFlags & 0x310L) != 0) {
                LiveData<LantaRenPlayerBean> viewModelPlayerList = null;
                if (viewModel != null) {
                    // read viewModel.playerList
                    viewModelPlayerList = viewModel.getPlayerList();
                }
                updateLiveDataRegistration(4, viewModelPlayerList);
                LantaRenPlayerBean viewModelPlayerListValue;
                if (viewModelPlayerList != null) {
                    viewModelPlayerListValue = viewModelPlayerList.getValue();
                } else {
                    viewModelPlayerListValue = null;
                }
                List<?> viewModelPlayerListValueList;
                if (viewModelPlayerListValue != null) {
                    viewModelPlayerListValueList = viewModelPlayerListValue.getList();
                } else {
                    viewModelPlayerListValueList = null;
                }
                String connectRequestPrefix = "连线申请(" + (viewModelPlayerListValueList != null ? viewModelPlayerListValueList.size() : 0);
                connectRequestText = connectRequestPrefix + "）";
            } else {
                connectRequestText = null;
            }
            // remainingSeconds drives inviteButton. The raw value, which may be null, goes into
            // the resource format string, and the result is parsed as HTML.
            long pkCountDirtyFlags = dirtyFlags & 0x320L;
            if (pkCountDirtyFlags != 0) {
                LiveData<Integer> viewModelRemainingSeconds = null;
                if (viewModel != null) {
                    // read viewModel.remainingSeconds
                    viewModelRemainingSeconds = viewModel.getRemainingSeconds();
                }
                updateLiveDataRegistration(5, viewModelRemainingSeconds);
                Integer viewModelRemainingSecondsValue;
                if (viewModelRemainingSeconds != null) {
                    viewModelRemainingSecondsValue = viewModelRemainingSeconds.getValue();
                } else {
                    viewModelRemainingSecondsValue = null;
                }
                String pkCountFormatted = String.format(inviteButton.getResources().getString(R.string.voice_room_pk_count),
                        viewModelRemainingSecondsValue);
                // safeUnbox maps null to 0, so both null and 0 hide the view, while a value of 30
                // keeps it VISIBLE.
                int pkCount = ViewDataBinding.safeUnbox(viewModelRemainingSecondsValue);
                pkCountText = Html.fromHtml(pkCountFormatted);
                boolean pkCountZero = pkCount == 0;
                if (pkCountDirtyFlags != 0) {
                    dirtyFlags |= pkCountZero ? 0x2000000L : 0x1000000L;
                }
                pkCountVisibility = pkCountZero ? View.GONE : View.VISIBLE;
            } else {
                pkCountText = null;
                pkCountVisibility = 0;
            }
            // The invite count, which may be null, is formatted into the string resource obtained
            // through btnInvite's resources, and the result is parsed as HTML.
            if ((dirtyFlags & 0x340L) != 0) {
                LiveData<Long> viewModelInviteCount = null;
                if (viewModel != null) {
                    // read viewModel.InviteCount
                    viewModelInviteCount = viewModel.getInviteCount();
                }
                updateLiveDataRegistration(6, viewModelInviteCount);
                Long viewModelInviteCountValue = viewModelInviteCount != null ? viewModelInviteCount.getValue() : null;
                inviteText = Html.fromHtml(String.format(btnInvite.getResources()
                        .getString(R.string.voice_room_invite), viewModelInviteCountValue));
            } else {
                inviteText = null;
            }
        } else {
            // With none of the main bits set, every computed value is a neutral default, and only
            // the listener block can run.
            connectRequestText = null;
            viewModelOpenRoomValueHost_avatar = null;
            viewModelStateValueText = null;
            viewModelStateValueIcon = null;
            pkCountText = null;
            viewModelStateValue = null;
            userCountText = null;
            inviteText = null;
            hostIdText = null;
            viewModelOpenRoomValueHost_nickname = null;
            viewModelOpenRoomValue = null;
            viewModelState = null;
            stateColor = 0;
            connectRequestVisibility = 0;
            pkCountVisibility = 0;
            openRoomIdisZero = false;
            settingsButtonVisibility = 0;
            hostVisibility = 0;
            noHostVisibility = 0;
            viewModelOpenRoomValueHost_gift = 0;
            viewModelStateValueIsConnectRequestState = false;
            viewModelStateValueIsWaitState = false;
        }

        boolean viewModelStateValueIsMicRequestState;
        // Re-reads the state when the room has a host (0x100000000) or the state is not WAITING
        // (0x400000). getState is called again on the view model; the value from the main block is
        // used only as a fallback when the view model is null.
        if ((dirtyFlags & 0x100400000L) != 0) {
            LiveData<SeatButtonState> viewModelStateLiveData = viewModel != null ? viewModel.getState() : viewModelState;
            updateLiveDataRegistration(3, viewModelStateLiveData);
            SeatButtonState currentState = viewModelStateLiveData != null ? viewModelStateLiveData.getValue() : viewModelStateValue;
            if ((dirtyFlags & 0x400000L) != 0) {
                // Evaluated only when the state is not WAITING; the WAITING case is folded into
                // the same flag just below.
                viewModelStateValueIsMicRequestState = currentState instanceof SeatButtonState.NOTHING;
            } else {
                viewModelStateValueIsMicRequestState = false;
            }
            if ((dirtyFlags & 0x100000000L) != 0) {
                // For a room with a host, the connect-request flag follows whether the state is
                // ANCHOR. For a room without a host, the earlier value stands until the no-host
                // override below.
                viewModelStateValueIsConnectRequestState = currentState instanceof SeatButtonState.ANCHOR;
                if ((dirtyFlags & 0x308L) != 0) {
                    if (viewModelStateValueIsConnectRequestState) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000000L;
                    }
                }
            }
        } else {
            viewModelStateValueIsMicRequestState = false;
        }

        // btnInvite is hidden (8) when the state is WAITING or NOTHING and shown otherwise. Both
        // ANCHOR and a null state leave it visible.
        long btnInviteDirtyFlags = dirtyFlags & 0x308L;
        int btnInviteVisibility;
        if (btnInviteDirtyFlags != 0) {
            if (viewModelStateValueIsWaitState) {
                viewModelStateValueIsMicRequestState = true;
            }
            if (btnInviteDirtyFlags != 0) {
                dirtyFlags |= viewModelStateValueIsMicRequestState ? 0x80000L : 0x40000L;
            }
            btnInviteVisibility = viewModelStateValueIsMicRequestState ? 8 : 0;
        } else {
            btnInviteVisibility = 0;
        }
        // After this step the connect-request flag is true when the room has no host or the state
        // is ANCHOR. That flag then decides whether has_host and follow need to be read at all.
        if ((dirtyFlags & 0x30eL) != 0) {
            // from here on the flag is also set when the room has no host
            if (openRoomIdisZero) {
                viewModelStateValueIsConnectRequestState = true;
            }
            // 0x1000 records that has_host must be read for the leave button.
            if ((dirtyFlags & 0x30cL) != 0) {
                if (viewModelStateValueIsConnectRequestState) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // 0x10000 records that follow must be read for the gift button. When the flag is true,
            // neither value is read, because the button is hidden regardless.
            if ((dirtyFlags & 0x30eL) != 0) {
                if (viewModelStateValueIsConnectRequestState) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        } else {
            viewModelStateValueIsConnectRequestState = false;
        }

        boolean viewModelFollowValue;
        // Slot 1 is registered only on this path. While the connect-request flag is true, the
        // slot-1 registration is left as it was.
        if ((dirtyFlags & 0x10000L) != 0) {
            LiveData<Boolean> viewModelFollow = null;
            if (viewModel != null) {
                // read viewModel.follow
                viewModelFollow = viewModel.getFollow();
            }
            updateLiveDataRegistration(1, viewModelFollow);
            // A null LiveData or a null value unboxes to false.
            viewModelFollowValue = ViewDataBinding.safeUnbox(viewModelFollow != null ? viewModelFollow.getValue() : viewModelFollowValueBoolean);
        } else {
            viewModelFollowValue = false;
        }
        boolean viewModelOpenRoomValueHas_host;
        // has_host is read only when 0x1000 was recorded and the room bean exists; otherwise it is
        // false.
        if ((dirtyFlags & 0x1000L) != 0 && viewModelOpenRoomValue != null) {
            viewModelOpenRoomValueHas_host = viewModelOpenRoomValue.getHas_host();
        } else {
            viewModelOpenRoomValueHas_host = false;
        }
        long leaveButtonDirtyFlags = dirtyFlags & 0x30cL;
        int leaveButtonVisibility;
        // leaveButton is GONE when the room has no host, the state is ANCHOR or has_host is true.
        // For example, a hosted room with state NOTHING and has_host false leaves it VISIBLE.
        if (leaveButtonDirtyFlags != 0) {
            if (viewModelStateValueIsConnectRequestState) {
                viewModelOpenRoomValueHas_host = true;
            }
            if (leaveButtonDirtyFlags != 0) {
                dirtyFlags |= viewModelOpenRoomValueHas_host ? 0x800000000L : 0x400000000L;
            }
            leaveButtonVisibility = viewModelOpenRoomValueHas_host ? 8 : 0;
        } else {
            leaveButtonVisibility = 0;
        }
        long giftButtonDirtyFlags = dirtyFlags & 0x30eL;
        int giftButtonVisibility;
        // giftButton is GONE when the room has no host, the state is ANCHOR or follow is true; it
        // is VISIBLE only in the remaining case.
        if (giftButtonDirtyFlags != 0) {
            if (viewModelStateValueIsConnectRequestState) {
                viewModelFollowValue = true;
            }
            if (giftButtonDirtyFlags != 0) {
                dirtyFlags |= viewModelFollowValue ? 0x200000L : 0x100000L;
            }
            giftButtonVisibility = viewModelFollowValue ? 8 : 0;
        } else {
            giftButtonVisibility = 0;
        }

        // click listeners are attached on a full rebind only
        if ((dirtyFlags & 0x200L) != 0) {
            // Seven views get their listener through BindingAdapters.bindClickDelay and the other
            // seven through setOnClickListener. The view-to-id mapping is fixed here, for example
            // badgeView to 1 and btnInvite to 14.
            this.micButton.setOnClickListener(clickListenerAction5);
            this.leaveButton.setOnClickListener(clickListenerAction4);
            this.giftButton.setOnClickListener(clickListenerAction3);
            BindingAdapters.bindClickDelay(this.muteButton, clickListenerAction9);
            BindingAdapters.bindClickDelay(this.settingsButton, clickListenerAction8);
            this.avatarView.setOnClickListener(clickListenerAction6);
            this.coverView.setOnClickListener(clickListenerAction11);
            BindingAdapters.bindClickDelay(this.badgeView, clickListenerAction1);
            BindingAdapters.bindClickDelay(this.frameView, clickListenerAction10);
            BindingAdapters.bindClickDelay(this.emojiView, clickListenerAction12);
            this.backgroundView.setOnClickListener(clickListenerAction7);
            BindingAdapters.bindClickDelay(this.rootLayout, clickListenerAction13);
            BindingAdapters.bindClickDelay(this.btnInvite, clickListenerAction14);
            this.tvTitle.setOnClickListener(clickListenerAction2);
        }
        // State group: micButton and muteButton share one visibility, muteButton and
        // settingsButton share the state icon, and btnInvite's visibility is written here because
        // it depends only on the state.
        if ((dirtyFlags & 0x308L) != 0) {
            this.micButton.setVisibility(connectRequestVisibility);
            this.muteButton.setVisibility(connectRequestVisibility);
            this.muteButton.setIcon(viewModelStateValueIcon);
            this.settingsButton.setVisibility(settingsButtonVisibility);
            this.settingsButton.setIcon(viewModelStateValueIcon);
            TextViewBindingAdapter.setText(this.settingsButton, viewModelStateValueText);
            this.btnInvite.setVisibility(btnInviteVisibility);
            // View.setBackgroundTintList exists from API 21, so on older devices the button keeps
            // its default tint.
            if (getBuildSdkInt() >= 21) {
                this.settingsButton.setBackgroundTintList(Converters.convertColorToColorStateList(stateColor));
            }
        }
        if ((dirtyFlags & 0x30cL) != 0) {
            this.leaveButton.setVisibility(leaveButtonVisibility);
        }
        if ((dirtyFlags & 0x30eL) != 0) {
            this.giftButton.setVisibility(giftButtonVisibility);
        }
        // inviteButton shows the remaining-seconds text, not the invite count; the invite count
        // goes to btnInvite below.
        if ((dirtyFlags & 0x320L) != 0) {
            TextViewBindingAdapter.setText(this.inviteButton, pkCountText);
            this.inviteButton.setVisibility(pkCountVisibility);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // muteButton's text is the connect-request count, while its icon and visibility come
            // from the state group above.
            TextViewBindingAdapter.setText(this.muteButton, connectRequestText);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // Host group: the avatar goes into badgeView, the nickname into titleText, the gift
            // total with its label into nameText, and the ID text into timeText.
            BindingAdapters.bindImageVoiceUrl(this.badgeView, viewModelOpenRoomValueHost_avatar);
            this.tvTitle.setVisibility(noHostVisibility);
            this.llHost.setVisibility(hostVisibility);
            TextViewBindingAdapter.setText(this.titleText, viewModelOpenRoomValueHost_nickname);
            this.titleText.setVisibility(hostVisibility);
            BindingAdapters.bindTotalPrice(this.nameText, viewModelOpenRoomValueHost_gift, "果粒：");
            TextViewBindingAdapter.setText(this.timeText, hostIdText);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.btnInvite, inviteText);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            TextViewBindingAdapter.setText(this.countText, userCountText);
        }
        // Runs the include's pending bindings last, after this binding's own views are written.
        executeBindingsOn(loadingLayout);
    }

    // callback impls
    @Override
    public final void onItemViewClick(int sourceId, android.view.View view) {
        // localize variables for thread safety
        // viewModel.openRoom.value.host_uid
        java.lang.String viewModelOpenRoomValueHost_uid = null;
        // viewModel.openRoom.value.host_uid.equals("0")
        boolean openRoomIdisZero = false;
        // Both fields are read once, so the whole click works on one snapshot of view model and
        // handler.
        com.draravia.fruit.viewmodel.LantaRenViewModel viewModel = mViewModel;
        // viewModel.openRoom.value
        com.draravia.fruit.bean.OpenRoomBean viewModelOpenRoomValue = null;
        com.draravia.fruit.activity.LantaRenActivity.LantaRenActions clickHandler = mClickHandler;
        // viewModel.openRoom
        androidx.lifecycle.LiveData<com.draravia.fruit.bean.OpenRoomBean> viewModelOpenRoom = null;
        // viewModel.openRoom != null
        boolean viewModelOpenRoomJavaLangObjectNull = false;
        // viewModel.openRoom.value != null
        boolean viewModelOpenRoomValueJavaLangObjectNull = false;
        // viewModel.openRoom.value.host_uid != null
        boolean viewModelOpenRoomValueHost_uidJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // Each source id maps to one handler method. A null handler makes the click do nothing,
        // and an unknown id is ignored.
        switch (sourceId) {
            // badgeView: walks view model, openRoom, its value and the host uid, stopping silently
            // at the first null. A uid of "0" opens host options; any other uid shows the host
            // profile.
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.openRoom
                    viewModelOpenRoom = viewModel.getOpenRoom();
                    viewModelOpenRoomJavaLangObjectNull = (viewModelOpenRoom) != (null);
                    if (viewModelOpenRoomJavaLangObjectNull) {
                        // viewModel.openRoom.value
                        viewModelOpenRoomValue = viewModelOpenRoom.getValue();
                        viewModelOpenRoomValueJavaLangObjectNull = (viewModelOpenRoomValue) != (null);
                        if (viewModelOpenRoomValueJavaLangObjectNull) {
                            // viewModel.openRoom.value.host_uid
                            viewModelOpenRoomValueHost_uid = viewModelOpenRoomValue.getHost_uid();
                            viewModelOpenRoomValueHost_uidJavaLangObjectNull = (viewModelOpenRoomValueHost_uid) != (null);
                            if (viewModelOpenRoomValueHost_uidJavaLangObjectNull) {
                                // viewModel.openRoom.value.host_uid.equals("0")
                                openRoomIdisZero = viewModelOpenRoomValueHost_uid.equals("0");
                                if (openRoomIdisZero) {
                                    // clickHandler != null
                                    boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                                    if (clickHandlerJavaLangObjectNull) {
                                        // clickHandler.openHostOptions()
                                        clickHandler.openHostOptions();
                                    }
                                } else {
                                    // clickHandler != null
                                    boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                                    if (clickHandlerJavaLangObjectNull) {
                                        // clickHandler.showHostProfile()
                                        clickHandler.showHostProfile();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            // tvTitle, which is visible only when there is no host, always opens host options.
            case 2: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    // clickHandler.openHostOptions()
                    clickHandler.openHostOptions();
                }
                break;
            }
            // giftButton calls shareRoom.
            case 3: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    // clickHandler.shareRoom()
                    clickHandler.shareRoom();
                }
                break;
            }
            // leaveButton calls contactService.
            case 4: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    // clickHandler.contactService()
                    clickHandler.contactService();
                }
                break;
            }
            // micButton calls showLeaveConfirm.
            case 5: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    // clickHandler.showLeaveConfirm()
                    clickHandler.showLeaveConfirm();
                }
                break;
            }
            // avatarView calls exitRoom.
            case 6: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    // clickHandler.exitRoom()
                    clickHandler.exitRoom();
                }
                break;
            }
            // backgroundView calls showNoticeSetup.
            case 7: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    // clickHandler.showNoticeSetup()
                    clickHandler.showNoticeSetup();
                }
                break;
            }
            // settingsButton calls openMikeDialog.
            case 8: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    // clickHandler.openMikeDialog()
                    clickHandler.openMikeDialog();
                }
                break;
            }
            // muteButton calls openMikeManage.
            case 9: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    // clickHandler.openMikeManage()
                    clickHandler.openMikeManage();
                }
                break;
            }
            // frameView calls openWebPage.
            case 10: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    // clickHandler.onFrameViewClick()
                    clickHandler.openWebPage();
                }
                break;
            }
            // coverView calls editRoomInfo.
            case 11: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    // clickHandler.editRoomInfo()
                    clickHandler.editRoomInfo();
                }
                break;
            }
            // emojiView calls openSetting.
            case 12: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    // clickHandler.openSetting()
                    clickHandler.openSetting();
                }
                break;
            }
            // rootLayout calls inviteUsers.
            case 13: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    // clickHandler.onRootLayoutClick()
                    clickHandler.inviteUsers();
                }
                break;
            }
            // btnInvite calls showRoomSetting.
            case 14: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {
                    // clickHandler.showRoomSetting()
                    clickHandler.showRoomSetting();
                }
                break;
            }
            // Ids outside 1 to 14 have no effect.
            default:
                break;
        }
    }
}
