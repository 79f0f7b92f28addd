/*
 * Shows a waiting dialog while one game-match request runs, with a seconds counter and a progress
 * bar toward a 30-second timeout. setUiBeforShow sends the match request, and onCreateView starts
 * a once-a-second loop on the shared static handler. The static matching flag, cleared by the
 * constructor and set when the request answers or cancelMatching runs, stops that loop, and a
 * success hands the result to GameUserInfoDialog before dismissing. Static current tracks the
 * dialog opened through showDialog.
 */
package app.ui.dialog3;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.draravia.fruit.bean.GameMatchFilterBean;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;

import app.config2.AppConfig;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.toast.ToastUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**********************************************
 * 游戏匹配等待界面
 */
public class MatchWaitingDialog extends BaseDialog<MatchWaitingDialog> {

    public static final String TAG = MatchWaitingDialog.class.getSimpleName();
    public final MatchCallback callback;
    public final JSONObject matchParams;
    public long startTime;

    public TextView contentText, timerText;
    public ProgressBar progressBar;

    /**
     * Only one dialog is tracked: showDialog dismisses the previous one before replacing it.
     */
    public static MatchWaitingDialog current;
    /**
     * False while waiting; set true once the request answers, fails, or cancelMatching runs, which
     * halts the timer loop.
     */
    public static boolean matching;
    public static Handler handler = new Handler();

    /**
     * 构造函数.
     *
     * @param context      上下文.
     * @param matchParams  匹配的参数
     * @param callback 游戏匹配的回调
     */
    public MatchWaitingDialog(Context context, JSONObject matchParams, MatchCallback callback) {
        super(context);
        this.callback = callback;
        this.matchParams = matchParams;
        // Resets the stored match id and the matching flag for this new attempt.
        YddApp.lastTime = 0;
        setMatching(false);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_game_match_waitting, null);
        widthScale(0.95f);
        contentText = inflate.findViewById(com.mengyuan.android.R.id.tv_content);
        timerText = inflate.findViewById(R.id.tv_timer);
        progressBar = inflate.findViewById(R.id.pb_game_wait);

        startTime = SystemClock.elapsedRealtime();
        handler.postDelayed(new Runnable() {

            public static final int TIMEOUT_SECONDS = 30;

            @Override
            public void run() {
                // Whole seconds since the view was created, e.g. 15,800 ms elapsed gives 15.
                int timeSec = (int) (SystemClock.elapsedRealtime() - startTime) / 1000;
                if (timerText != null)
                    timerText.setText(String.format(Locale.CHINA, "%d秒", timeSec));
                // Percent of the 30-second window: 15 s gives 15 * 100 / 30 = 50.
                progressBar.setProgress(timeSec * 100 / TIMEOUT_SECONDS);
                // The loop ends silently once the request has answered or the dialog is no longer
                // showing.
                if (isMatching() || !MatchWaitingDialog.this.isShowing())
                    return;
                // Reposts while timeSec is at most 30, so the timeout branch first runs at 31
                // seconds: toast, dismiss, then onMatchFailed.
                if (timeSec <= TIMEOUT_SECONDS) {
                    getHandler().postDelayed(this, 1_000);
                } else {
                    ToastUtils.showLong("匹配超时，请稍后重试！");
                    MatchWaitingDialog.this.dismiss();
                    if (callback != null)
                        callback.onMatchFailed();
                }
            }
        }, 1_000);

        return inflate;
    }

    @Override
    public void onStop() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void setUiBeforShow() {
        // Back can cancel but outside touches cannot; then the request is sent.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        startMatching();
    }

    public static boolean isMatching() {
        return matching;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Marks matching as ended so a pending timer loop stops, and dismisses the tracked dialog if
     * any.
     */
    public static void cancelMatching() {
        matching = true;
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }

    /**
     * 等待游戏匹配
     */
    private void startMatching() {

        // With no parameters, as from show11, no request is sent and only the timer loop runs
        // until timeout.
        if (matchParams == null)
            return;
        // A stored non-zero match id is forwarded as matchId; a JSONException is only printed.
        if (YddApp.lastTime != 0) {
            try {
                matchParams.put("matchId", YddApp.lastTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        RequestHelper.enqueueCallWithCode(
                HttpUtils.getApiService().postDynamicUrl32(
                        AppConfig.gameOrderMatchUrl, HttpUtils.requestJson(matchParams.toString())),
                new RequestCallback() {

                    @Override
                    public void httpSuccess(String json, int code) {
                        // Set before parsing so the timer loop stops whatever the outcome.
                        setMatching(true);
                        GameMatchFilterBean matchResult = JsonUtils.parseString(json,
                                GameMatchFilterBean.class);
                        // A null parse, a non-ok status or a missing res counts as failure; the
                        // toast shows the server msg, or a fixed text when parsing gave null.
                        if (matchResult == null || !"ok".equals(matchResult.getStatus())
                                || matchResult.getRes() == null) {
                            ToastUtils.showLong(String.format(Locale.CHINA,
                                    "%s", matchResult == null ? "未知错误！" : matchResult.getMsg()));
                            // 匹配程序异常
                            MatchWaitingDialog.this.dismiss();
                            if (callback != null) {
                                callback.onMatchFailed();
                            }
                        } else {

                            // Storing the match id and opening the game dialog run as a posted
                            // task on the shared handler rather than inside the callback.
                            getHandler().post(() -> {
                                YddApp.lastTime = matchResult.getRes().getMatchId();
                                startGame(matchResult.getRes());
                            });
                        }
                    }

                    @Override
                    public void httpFail(String errorMsg, int errorCode) {
                        setMatching(true);
                        ToastUtils.showLong("网络请求失败");
                        MatchWaitingDialog.this.dismiss();
                        if (callback != null)
                            callback.onMatchFailed();
                    }
                }, 0);

    }

    public static boolean setMatching(boolean matching) {
        return MatchWaitingDialog.matching = matching;
    }

    private void startGame(GameMatchFilterBean.ResBean game) {
        // Passes the original match parameters along with the result, then closes this dialog.
        GameUserInfoDialog.show23(mContext, matchParams, game);
        dismiss();
    }

    /**
     * Show a Dialog.
     *
     * @param context  context.
     * @param matchParams matchParams for match
     * @param callback
     */
    public static void showDialog(Context context, JSONObject matchParams, MatchCallback callback) {
        if (current != null) {
            current.dismiss();
        }
        current = new MatchWaitingDialog(context, matchParams, callback);
        current.show();
    }

    public static void show11(Context context, MatchCallback callback) {
        showDialog(context, null, callback);
    }

    /**
     * 游戏匹配的回调
     */
    public interface MatchCallback {

        void onMatchFailed();
    }
}
