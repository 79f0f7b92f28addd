/*
 * Binds a click handler, a display name and a game type to the invitation dialog's views. Setters
 * set dirty bits 0x1, 0x2 and 0x4 and request a rebind; executeBindings swaps those bits out under
 * the lock and updates the title and game icon from the game type and hintText from the name, and
 * on a full pass attaches the three click listeners. Clicks on inviteButton, closeButton and
 * vsIcon come back through onItemViewClick with their listener's source id, which then calls the
 * handler current at that moment.
 */
package com.draravia.ydd.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.draravia.ydd.R;

import app.ui.dialog3.GameChatInvitationDialog;
import app.ui.click.ClickListener;

/**
 * Implements the click callback so each ClickListener built in the constructor can route its
 * view's clicks back here.
 */
public class DialogGameChatInvitationBindingImpl extends DialogGameChatInvitationBinding implements ClickListener.ViewClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final android.util.SparseIntArray viewIndexMap = new android.util.SparseIntArray();
    /**
     * Bit 0x1 is invitation, 0x2 displayName, 0x4 gameType and 0x8 a full refresh; the -1 start is
     * replaced with 0x8 by the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // views
    @NonNull
    public final android.widget.ImageView closeButton;
    // listeners
    @Nullable
    public final View.OnClickListener inviteClickListener;
    @Nullable
    public final View.OnClickListener vsIconClickListener;
    @Nullable
    public final View.OnClickListener closeClickListener;

    static {
        viewIndexMap.put(R.id.avatars_self, 7);
        viewIndexMap.put(R.id.avatars_other, 8);
        viewIndexMap.put(R.id.sex_self_img, 9);
        viewIndexMap.put(R.id.name_self_tv, 10);
        viewIndexMap.put(R.id.name_other_tv, 11);
        viewIndexMap.put(R.id.sex_other_img, 12);
        viewIndexMap.put(R.id.textView4, 13);
    }


    public DialogGameChatInvitationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots cover indexes 0 to 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includedLayouts, viewIndexMap));
    }

    public DialogGameChatInvitationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are used, so the observer slot count is 0 and onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[1]
        );
        // Clears the tags that mapBindings used to find the bound views.
        this.titleText.setTag(null);
        this.gameIcon.setTag(null);
        this.inviteButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeButton = (android.widget.ImageView) bindings[3];
        this.closeButton.setTag(null);
        this.vsIcon.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // These source ids must match the cases in onItemViewClick.
        inviteClickListener = new ClickListener(this, 2);
        vsIconClickListener = new ClickListener(this, 3);
        closeClickListener = new ClickListener(this, 1);
        // Runs after the listeners exist, since the full pass it schedules attaches them to the
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls in the 0xc, 0x8 and 0xa masks, so the next pass updates the title, icon,
            // hint text and listeners.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 7, 17 and 18 must match the ones sent to notifyPropertyChanged; any other id returns
        // false.
        if (7 == variableId) {
            setInvitation((GameChatInvitationDialog.InvitationClickHandler) variable);
        } else if (17 == variableId) {
            setDisplayName((String) variable);
        } else if (18 == variableId) {
            setGameType((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInvitation(@Nullable GameChatInvitationDialog.InvitationClickHandler Invitation) {
        // Bit 0x1 matches no mask in executeBindings, so changing the handler updates no view; the
        // next click uses it because onItemViewClick reads the field.
        this.invitation = Invitation;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setDisplayName(@Nullable String DisplayName) {
        this.displayName = DisplayName;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setGameType(@Nullable Integer GameType) {
        this.gameType = GameType;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can mark a bit.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String displayName = this.displayName;
        Integer gameType = this.gameType;
        int androidxDatabindingViewDataBindingSafeUnboxGameType = 0;
        android.graphics.drawable.Drawable androidDynamicDrawableGameIcon = null;
        boolean isGobangGame = false;
        java.lang.String titleTextResourcesGetStringAndroidStringGameStartTitleGobangGo = null;

        // safeUnbox turns a null gameType into 0, so null, like 2 or any value other than 1, gives
        // the snake title and team icon.
        if ((dirtyFlags & 0xcL) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(gameType)
            androidxDatabindingViewDataBindingSafeUnboxGameType = androidx.databinding.ViewDataBinding.safeUnbox(gameType);


            // game type 1 shows the gobang title and the confrontation icon
            isGobangGame = (androidxDatabindingViewDataBindingSafeUnboxGameType) == (1);
            if ((dirtyFlags & 0xcL) != 0) {
                if (isGobangGame) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }

            // The string is looked up through titleText's resources and the drawable through
            // gameIcon's context.
            titleTextResourcesGetStringAndroidStringGameStartTitleGobangGo = isGobangGame ? titleText.getResources().getString(R.string.game_start_title_gobang_god) : titleText.getResources().getString(R.string.game_start_title_snake_god);
            androidDynamicDrawableGameIcon = androidx.databinding.ViewDataBinding.getDrawableFromResource(gameIcon, isGobangGame ? R.drawable.ic_game_confrontation : R.drawable.ic_game_team);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextResourcesGetStringAndroidStringGameStartTitleGobangGo);
            ImageViewBindingAdapter.setImageDrawable(this.gameIcon, androidDynamicDrawableGameIcon);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listeners never change, so they are attached only on a full pass.
            this.inviteButton.setOnClickListener(inviteClickListener);
            this.closeButton.setOnClickListener(closeClickListener);
            this.vsIcon.setOnClickListener(vsIconClickListener);
        }
        // 0xa covers a displayName change or a full pass; a null name clears hintText.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, displayName);
        }
    }

    @Override
    public final void onItemViewClick(int sourceId , android.view.View callbackView) {
        // The handler is read once at click time; when it is null every click is ignored.
        GameChatInvitationDialog.InvitationClickHandler invitation = this.invitation;


        switch(sourceId) {
            // Source id 2 comes from inviteButton's listener and calls onClick.
            case 2: {
                boolean invitationJavaLangObjectNull = (invitation) != (null);
                if (invitationJavaLangObjectNull) {

                    invitation.onClick();
                }
                break;
            }
            // Source id 3, from vsIcon, dismisses the dialog just as closeButton's id 1 does.
            case 3: {
                boolean invitationJavaLangObjectNull1 = (invitation) != (null);
                if (invitationJavaLangObjectNull1) {

                    invitation.dismissDialog();
                }
                break;
            }
            case 1: {
                boolean invitationJavaLangObjectNull = (invitation) != (null);
                if (invitationJavaLangObjectNull) {

                    invitation.dismissDialog();
                }
                break;
            }
        }
    }
}
