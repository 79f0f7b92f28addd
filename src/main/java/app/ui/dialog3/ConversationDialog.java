/*
 * Builds a bottom-anchored, full-width, swipe-dismissable dialog layer on the topmost activity and
 * shows it as soon as the object is constructed. When the layer initializes its content, it puts a
 * ConversationFragment into the layout's empty_view container through the activity's fragment
 * manager, with arguments that ask the fragment to hide its title view. showDialog and hideDialog
 * show or dismiss that same layer only when its current state differs.
 */
package app.ui.dialog3;

import android.os.Bundle;
import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.mengyuan.android.R;
import com.draravia.fruit.anylayer.dialog.DialogLayer;
import com.draravia.fruit.im.conversation.ConversationFragment;

import app.ui.stack.ActivityStackManager;
import com.draravia.fruit.anylayer.DialogAnimation;
import com.draravia.fruit.anylayer.AnyLayer;
import com.draravia.fruit.anylayer.Layer;

/**
 * 加载消息界面
 */
public class ConversationDialog {
    public FragmentActivity activity;
    public DialogLayer dialog;

    public ConversationDialog() {
        createDialog();
    }

    private void createDialog() {
        // The cast requires the top activity to be a FragmentActivity, because the transaction
        // below needs its support fragment manager.
        activity = (FragmentActivity) ActivityStackManager.getInstance().getTopActivity();
        if (dialog == null) {
            dialog = AnyLayer.dialog(activity)
                    .contentView(com.draravia.ydd.R.layout.dialog_examine_mes)
                    .fullWidth()
                    .gravity(Gravity.BOTTOM)
                    .contentAnimator(new DialogAnimation())
                    .swipeDismiss(8);
            dialog.onClickToDismiss(R.id.iv_close_dialog);
            // Runs when the layer sets up its content. commitAllowingStateLoss lets the replace go
            // through even after the activity has saved its state.
            dialog.onInitialize((Layer.OnInitialize) viewHolder -> {
                Fragment fragment = new ConversationFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHideTitleView", true);
                fragment.setArguments(bundle);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(com.draravia.ydd.R.id.empty_view, fragment).commitAllowingStateLoss();
            });
        }

        // Construction always ends by showing, so callers get a visible dialog without calling
        // showDialog.
        dialog.show();
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
