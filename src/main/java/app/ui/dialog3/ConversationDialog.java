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
import app.main.ui.anim.DialogAnimation;
import app.main.ui.layer.DialogBuilder;
import app.main.ui.layer.DialogBuilder2;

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
        // Reads the current top activity on each call; it must be a FragmentActivity.
        activity = (FragmentActivity) ActivityStackManager.getInstance().getTopActivity();
        if (dialog == null) {
            // Built once; the initializer below runs against this dialog's layout.
            dialog = DialogBuilder.create(activity)
                    .layout(com.draravia.ydd.R.layout.dialog_examine_mes)
                    .matchWidth()
                    .gravity(Gravity.BOTTOM)
                    .animation(new DialogAnimation())
                    .dimAmount(8);
            dialog.onClickToDismiss(R.id.iv_close_dialog);
            dialog.onInitialize((DialogBuilder2.OnInitializeListener) viewHolder -> {
                Fragment fragment = new ConversationFragment();
                Bundle bundle = new Bundle();
                // Asks the fragment to hide its title view.
                bundle.putBoolean("isHideTitleView", true);
                fragment.setArguments(bundle);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                // Placed into the dialog's empty_view through the activity's fragment manager.
                // commitAllowingStateLoss avoids an exception when the activity state is already
                // saved, at the cost of this transaction not being saved.
                transaction.replace(com.draravia.ydd.R.id.empty_view, fragment).commitAllowingStateLoss();
            });
        }

        dialog.show();
    }

    public void showDialog() {
        if (!dialog.isShow()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog.isShow()) {
            dialog.dismiss();
        }
    }
}
