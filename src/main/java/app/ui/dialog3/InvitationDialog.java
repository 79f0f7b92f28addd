/*
 * Shows a bottom sheet over the top activity with the session user's nickname, avatar and gender
 * icon, an order-state line and a 60-second countdown. Construction builds the layer and shows it
 * at once. Showing creates a fresh InvitationCountdown, whose ticks update remainingSeconds and
 * the label; when it finishes it dismisses the layer, and a dismissal while a timer exists, by
 * timeout or the close button, reports remainingSeconds to countdownCallback and discards the
 * timer.
 */
package app.ui.dialog3;

import android.animation.Animator;
import android.app.Activity;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draravia.fruit.anylayer.dialog.DialogLayer;
import com.draravia.ydd.R;

import app.account.UiHelper;
import app.core.model.ResultCallback;
import app.floating.UserSession;
import app.ui.stack.ActivityStackManager;
import app.util.ImageLoader;
import com.draravia.fruit.anylayer.Layer;

import org.jetbrains.annotations.NotNull;

/**
 * 邀请弹窗，显示后开始60秒倒计时
 */

public class InvitationDialog {

    public DialogLayer dialogBuilder;
    public Activity activity;
    public TextView orderStateText;
    public InvitationCountdown countdownTimer;
    /**
     * Holds the value from the latest tick and is not reset by a new showing.
     */
    public int remainingSeconds;
    public TextView countdownText;
    public ResultCallback<Integer> countdownCallback;

    public Layer.AnimatorCreator animatorFactory = new Layer.AnimatorCreator() {
        @Override
        public Animator createInAnimator(@NonNull View view) {
            return com.draravia.fruit.anylayer.AnimatorHelper.createBottomInAnim(view);
        }

        @Override
        public Animator createOutAnimator(@NonNull View view) {
            return com.draravia.fruit.anylayer.AnimatorHelper.createBottomOutAnim(view);
        }
    };

    public InvitationDialog() {
        // The dialog attaches to whichever activity is on top of the stack when constructed.
        activity = ActivityStackManager.getInstance().getTopActivity();
        initView();
    }

    public DialogLayer getDialogLayer() {
        return this.dialogBuilder;
    }

    public void initView() {
        // The layer and its view binding are created once; the listeners and show below run on
        // every initView call.
        if(dialogBuilder == null) {
            dialogBuilder = com.draravia.fruit.anylayer.AnyLayer.dialog(activity)
                    .contentView(R.layout.dialog_invitation_skills)
                    .fullWidth()
                    .dimBackground(false)
                    .gravity(Gravity.BOTTOM)
                    .contentAnimator(animatorFactory);

            // The close icon dismisses through the layer, which also fires onDismissed.
            dialogBuilder.onClickToDismiss(new int[]{com.mengyuan.android.R.id.iv_close_dialog})
                    .bindView((Layer.ViewBinder) holder -> {
                        orderStateText = (TextView) holder.findViewById(R.id.tv_order_state);
                        TextView nickName = (TextView) holder.findViewById(com.mengyuan.android.R.id.tv_nick_name);
                        countdownText = (TextView) holder.findViewById(R.id.tv_countdown_time);
                        ImageView headPortrait = (ImageView) holder.findViewById(R.id.iv_mes_head);
                        nickName.setText(UserSession.getNickname());
                        String avatar = UserSession.getAvatarUrl();
                        ImageLoader.load(headPortrait, avatar, android.R.color.transparent, -1);
                        // isGenderKnown true picks the boy icon; otherwise isFemale picks the girl
                        // icon, and neither clears the drawable with 0.
                        if (UserSession.isGenderKnown()) {
                            UiHelper.setDrawableLeft(activity, nickName, R.drawable.gender_boy);
                        } else {
                            if (UserSession.isFemale()) {
                                UiHelper.setDrawableLeft(activity, nickName, R.drawable.gender_girl);
                            } else {
                                UiHelper.setDrawableLeft(activity, nickName, 0);
                            }
                        }

                    });
        }

        dialogBuilder.onShowListener(new Layer.OnShowListener() {
            @Override
            public void onShowing(@NonNull Layer tag) {
                // A new 60,000 ms timer with 1,000 ms ticks is made for each showing, so a reshow
                // restarts from 60 seconds.
                countdownTimer = new InvitationCountdown(60 * 1000, 1000);
            }

            @Override
            public void onShown(@NonNull Layer tag) {
                if (countdownTimer != null) {
                    // The label shows the stored remainingSeconds before start so it is not blank
                    // until a tick updates it.
                    countdownText.setText(remainingSeconds + "s");
                    countdownTimer.start();
                }
            }
        }).onDismissListener(new Layer.OnDismissListener() {
            @Override
            public void onDismissing(@NonNull Layer tag) {
            }

            @Override
            public void onDismissed(@NonNull Layer tag) {
                if (countdownTimer != null) {
                    // Reports the remaining seconds before cancelling; nulling the field keeps a
                    // later dismissal from reporting twice.
                    countdownTimer.handleAction(1);
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
            }
        });
        dialogBuilder.show();
    }

    public boolean isShowing() {
        return dialogBuilder==null?false:dialogBuilder.isShowing();
    }

    public void setCountdownCallback(ResultCallback<Integer> callback) {
        this.countdownCallback = callback;
    }

    public void dismiss() {
        dialogBuilder.dismiss();
    }

    public void showOrderState(@NotNull String state) {
        // Requires the view binding to have run, since orderStateText is assigned there.
        orderStateText.setText(state);
    }

    public void setOrderStateText(TextView orderStateText) {
        this.orderStateText = orderStateText;
    }

    public class InvitationCountdown extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        public InvitationCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Action 1 reports remainingSeconds to the callback; any other value dismisses the layer,
         * which in turn triggers action 1 through onDismissed.
         */
        public void handleAction(int action) {
            if (action == 1) {
                if (countdownCallback != null) {
                    countdownCallback.onResult(remainingSeconds);
                }
            } else {
                dialogBuilder.dismiss();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (countdownText != null) {
                // Truncates to whole seconds, e.g. 59,400 ms left gives 59; nothing updates while
                // the countdown label is unbound.
                remainingSeconds = (int) (millisUntilFinished / 1000);
                countdownText.setText(remainingSeconds + "s");
            }
        }

        @Override
        public void onFinish() {
            com.yuyh.library.imgsel.utils.LogUtils.e("DSddd" + remainingSeconds);
            // Timeout path: dismissing here lets onDismissed deliver the final count and cancel
            // the timer.
            handleAction(2);
        }
    }
}
