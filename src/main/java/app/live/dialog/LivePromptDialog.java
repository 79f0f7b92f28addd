/*
 * Shows a centered, fading prompt that the back key cannot close, with text chosen by type: 1
 * means the host stepped away, and any other value means a poor network. A 90 second
 * PromptCountdownTimer is created when the layer starts showing and started once it is shown. The
 * timer writes the remaining whole seconds to countdownText and to seconds. When the layer
 * finishes dismissing, or when cancelCountdown is called, the timer reports to the callback
 * through onPromptAction(1). When the timer runs out, it dismisses the dialog, and that dismissal
 * reports in the same way.
 */
package app.live.dialog;

import android.animation.Animator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mengyuan.android.R;
import com.draravia.fruit.anylayer.dialog.DialogLayer;

import app.core.model.ResultCallback;
import com.draravia.fruit.anylayer.Layer;
import com.draravia.fruit.anylayer.AnyLayer;
import com.draravia.fruit.anylayer.AnimatorHelper;

public class LivePromptDialog {
    public Context context;//页面方法/Activity
    public DialogLayer dialog; //弹窗/DialogLayer
    public PromptCountdownTimer countdown; //用户操作时间/CountDownTimer
    public TextView countdownText; //用户操作时间/TextView
    /**
     * Last remaining whole seconds written by onTick; stays 0 until the first tick.
     */
    public int seconds = 0;
    /**
     * Receives 2 if at least one second was left when the prompt was closed or cancelled,
     * otherwise 1.
     */
    public ResultCallback<Integer> callback;


    public LivePromptDialog(Context context,int type,boolean showClose,ResultCallback<Integer> callback) {
        this.context = context;
        this.callback = callback;
        showDialog(type,showClose);
    }

    //显示prompt
  private void showDialog(int type,boolean showClose){
         // The layer and the close-icon handling are set up once; the listeners and view binder
         // below are set again on every call.
         if (dialog == null){
             //创建Dialog,需设置弹窗布局
             dialog = AnyLayer.dialog(context)
                     .contentView(com.draravia.ydd.R.layout.dialog_live_prompt)
                     .fullWidth()
                     .contentAnimator(new Layer.AnimatorCreator() {
                         @Override
                         public Animator createInAnimator(@NonNull View view) {
                             return AnimatorHelper.createAlphaInAnim(view);
                         }

                         @Nullable
                         @Override
                         public Animator createOutAnimator(@NonNull View view) {
                             return AnimatorHelper.createAlphaOutAnim(view);
                         }
                     })
                     .cancelableOnClickKeyBack(false)
                     .gravity(Gravity.CENTER);
             //需添加Dialog响应按钮的ID数组
             int[] id = new int[1];
             // Only the small close icon dismisses the prompt by click, and bindPromptViews hides
             // it when showClose is false.
             id[0] = com.draravia.ydd.R.id.iv_live_prompt_small_close;
             dialog.onClickToDismiss(id);
         }

          // The timer is created in onShowing but started only in onShown, so counting begins once
          // the prompt is showing.
          dialog.onShowListener(new Layer.OnShowListener() {
              // Each time the layer starts showing, a new timer of 90000 ms with 1000 ms ticks is
              // created and replaces any earlier reference.
              @Override
              public void onShowing(@NonNull Layer layer) {
                  //初始化倒计时:90s
                  countdown = new PromptCountdownTimer(90000,1000);
              }

              @Override
              public void onShown(@NonNull Layer layer) {
                  // 开始倒计时
                  if (countdown != null){
                      countdown.start();
                  }
              }
          });

          dialog.onDismissListener(new Layer.OnDismissListener() {
              @Override
              public void onDismissing(@NonNull Layer layer) {
              }

              //当弹窗关闭时，同时关闭倒计时任务
              @Override
              public void onDismissed(@NonNull Layer layer) {
                  // Reports to the callback before cancelling, then clears the field so that a
                  // later cancelCountdown or dismiss does nothing with the old timer.
                  if (countdown != null){
                      countdown.onPromptAction(1);
                      countdown.cancel();
                      countdown = null;
                  }
               }
          });
        //使用绑定视图监听完成布局加载时初始化的操作
        dialog
                .bindView((Layer.ViewBinder) helper -> {
                    bindPromptViews(helper,type,showClose);
                 });
        // Toggles: a prompt that is already showing is dismissed instead of shown again.
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }

   }

    //获取弹窗视图并初始化视图参数
    private void bindPromptViews(Layer helper, int type, boolean showClose) {
      ImageView iv_small_close = helper.findViewById(com.draravia.ydd.R.id.iv_live_prompt_small_close);
      iv_small_close.setVisibility(showClose? View.VISIBLE:View.GONE);
      TextView tv_small_prompt = helper.findViewById(com.draravia.ydd.R.id.tv_live_prompt_small_info);
      TextView tv_prompt = helper.findViewById(com.draravia.ydd.R.id.tv_live_prompt_info);
      countdownText = helper.findViewById(com.draravia.ydd.R.id.tv_countdown_time);
      // Type 1 selects the away texts; every other value, 0 included, selects the network texts.
      if (type == 1){
        tv_prompt.setText("主播离开一会会");
        tv_small_prompt.setText("Ta马上就会回来哦");
      }else {
        tv_prompt.setText("你当前网络情况不佳");
        tv_small_prompt.setText("你可以切换成移动数据网络");
      }

   }

    /*-----------------------public method-------------------------------*/
    public void dismiss(){
         // The field is cleared right after the dismiss request, so the dismiss listener reports
         // to the callback only if it runs before the null check below.
         dialog.dismiss();
        if (countdown != null){
            countdown.cancel();
            countdown = null;
        }

    }

     public void show(){
         dialog.show();
     }

     /**
      * Reports and clears the timer the same way the dismiss listener does, but leaves the dialog
      * on screen showing its last countdown text.
      */
     public void cancelCountdown(){
         if (countdown != null){
             countdown.onPromptAction(1);
             countdown.cancel();
             countdown = null;
         }
     }

    /*-----------------------countdown inner class-------------------------------*/

    //prompt 倒计时任务
    public class PromptCountdownTimer extends CountDownTimer {
        public PromptCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        //进行操作 1:关闭弹窗或取消倒计时 2:倒计时结束
        public void onPromptAction(int action){
            // Example: closed with 42 seconds left, seconds is 42, so the callback gets 2; if no
            // tick has run yet, seconds is 0 and it gets 1.
            if (action == 1){
              if (callback != null){
                  callback.onResult(seconds >= 1? 2:1);
              }
          }else {
             //本地倒计时结束
              dialog.dismiss();
          }

        }
        @Override
        public void onFinish() {
            onPromptAction(2);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // seconds is updated only while the countdown view is bound, so without that view the
            // callback always sees 0.
            if (countdownText != null){
                // Integer division drops the fraction, so 89500 ms left shows "89s".
                seconds = (int)(millisUntilFinished/1000);
                countdownText.setText(seconds + "s");
            }
        }
    }



}
