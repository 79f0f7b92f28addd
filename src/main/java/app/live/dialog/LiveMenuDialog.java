/*
 * Shows a popup below the given view, right-aligned, offering to start a live broadcast or open
 * the upload-video screen. The constructor stores the activity and toggles the popup. Tapping
 * either option runs its action and then dismisses the popup.
 */
package app.live.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.draravia.fruit.anylayer.dialog.DialogLayer;
import com.draravia.fruit.anylayer.popup.PopupLayer;
import com.draravia.fruit.live.ui.UploadVideoActivity;
import com.draravia.ydd.R;

import app.floating.PageNavigator;
import com.draravia.fruit.anylayer.AnyLayer;
import com.draravia.fruit.anylayer.Layer;
import com.draravia.fruit.anylayer.AnimatorHelper;

public class LiveMenuDialog {
    public DialogLayer dialog;
    public final Activity activity;
    public LiveMenuDialog(View view,Activity activity) {
        this.activity = activity;
        toggleDialog(view);
    }

    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor calls toggleDialog, even though it is declared below. In and out use zoom-alpha
     * animators with the same arguments.
     */
    public Layer.AnimatorCreator animListener = new Layer.AnimatorCreator() {
        @Override
        public Animator createInAnimator(@NonNull View view) {
            return AnimatorHelper.createZoomAlphaInAnim(view, 0.2f, 0f);
        }

        @Override
        public Animator createOutAnimator(@NonNull View view) {
            return AnimatorHelper.createZoomAlphaOutAnim(view, 0.2f, 0f);
        }
    };

    private void toggleDialog(View view) {
        if (dialog == null) {
            // Only the back key cancels the popup; touching outside does not, and dimAmount is
            // 1.0f.
            dialog = AnyLayer.popup(view)
                    .align(PopupLayer.Align.Direction.VERTICAL, PopupLayer.Align.Horizontal.ALIGN_RIGHT, PopupLayer.Align.Vertical.BELOW, true)
                    .dimAmount(1.0f)
                    .cancelableOnClickKeyBack(true)
                    .cancelableOnTouchOutside(false)
                    .contentView(R.layout.dialog_up_live_dialog)
                    .contentAnimator(animListener)
            ;
            // Only the two option ids are registered, so any click other than tv_start_live is the
            // upload option.
            dialog.onClick((layer, targetView) -> {
                if (targetView.getId() == R.id.tv_start_live) {
                    startLive();
                } else {
                    openUploadVideo();
                }
                dialog.dismiss();
            }, new int[]{R.id.tv_start_live, R.id.tv_up_video});
        }
        if(dialog.isShowing()){
            dialog.dismiss();
        }else{
            dialog.show();
        }
    }

    private void openUploadVideo() {
        activity.startActivity(new Intent(activity, UploadVideoActivity.class));
    }

    private void startLive() {
        PageNavigator.enterLiveRoomFromMain(activity);
    }

}
