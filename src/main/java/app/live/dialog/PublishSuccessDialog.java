/*
 * Shows a dimmed dialog at the top of the screen with a published video's cover. It zooms and
 * fades in and closes by itself after three seconds. When no activity is passed, the top activity
 * from ActivityStackManager hosts it. A 3000 ms AutoDismissTimer is created as the layer starts
 * showing and started once it is shown; its onFinish dismisses the dialog and clears the timer. A
 * tap on the view with id con dismisses the dialog and opens CommonLocalWebviewAct with the bundle
 * from UserSession.getMyVideoBundle.
 */
package app.live.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draravia.fruit.anylayer.dialog.DialogLayer;
import com.draravia.ydd.R;
import com.draravia.ydd.activity.CommonLocalWebviewAct;

import app.floating.UserSession;
import com.draravia.fruit.anylayer.Layer;
import com.draravia.fruit.anylayer.AnyLayer;
import com.draravia.fruit.anylayer.AnimatorHelper;
import app.ui.stack.ActivityStackManager;
import app.util.ImageLoader;

public class PublishSuccessDialog {
     public DialogLayer dialog; //弹窗/DialogLayer
     public Activity activity;
     public AutoDismissTimer countdown;

  public PublishSuccessDialog(Activity activity,String coverUrl){
    this.activity = activity==null || !(activity instanceof Activity) ? ActivityStackManager.getInstance().getTopActivity():activity;
    showDialog(coverUrl);
  }

  private void showDialog(String coverUrl){
    // Only the click handler is set once; the show listener and the view binder are set again on
    // every call.
    if (dialog == null){
      //创建Dialog,需设置弹窗布局
       dialog = AnyLayer.dialog(activity)
              .contentView(R.layout.dialog_pub_success)
              .fullWidth()
              .contentAnimator(new Layer.AnimatorCreator() {
                @Nullable
                @Override
                public Animator createInAnimator(@NonNull View view) {
                  return AnimatorHelper.createZoomAlphaInAnim(view);
                }

                @Nullable
                @Override
                public Animator createOutAnimator(@NonNull View view) {
                  return AnimatorHelper.createZoomAlphaOutAnim(view);
                }
              })
              .dimBackground(true)
              .gravity(Gravity.TOP)
              .swipeDismiss(2);

      dialog.onClick(( helper, view) -> {
        openWebview();
      }, R.id.con);

    }

    dialog.onShowListener(new Layer.OnShowListener() {
      // Each show creates a new 3000 ms timer with 1000 ms ticks; onTick does nothing, so only
      // onFinish has an effect.
      @Override
      public void onShowing(@NonNull Layer layer) {
        //初始化倒计时:3s
        countdown = new AutoDismissTimer(3000,1000);
      }
      @Override
      public void onShown(@NonNull Layer layer) {
        if (countdown != null){
          countdown.start();
        }
      }
    });

    //使用绑定视图监听完成布局加载时初始化的操作
    dialog
            .bindView((Layer.ViewBinder) helper -> {
              ImageView iv_cover = helper.findViewById(R.id.iv_video_cover);
              ImageLoader.load(iv_cover,coverUrl, R.drawable.game_icon_default,6);

            });

    // Toggles: a dialog that is already showing is dismissed instead of shown again.
    if (dialog.isShowing()) {
      dialog.dismiss();
    } else {
      dialog.show();
    }

   }

    private void openWebview(){
      // Dismisses first so the dialog does not stay over the page being opened.
      dialog.dismiss();
      Intent intent = new Intent(activity, CommonLocalWebviewAct.class);
      intent.putExtras(UserSession.getMyVideoBundle());
      activity.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
      activity.startActivity(intent);
    }

  //自动消失倒计时 /CountDownTimer
  public class  AutoDismissTimer extends CountDownTimer {
    public AutoDismissTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
      // Runs once, three seconds after the start; clearing the field lets the next show create its
      // own timer.
      dialog.dismiss();
      countdown.cancel();
      countdown = null;
    }
  }

}
