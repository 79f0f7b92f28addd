/*
 * Shows one matched player and guides the user through agreeing to that player. The Next button
 * posts the match filter to gameOrderMatchUrl, refills the views from the reply and keeps the
 * match id in YddApp.lastTime. The agree button posts that id with godId and, on success, enters a
 * waiting state in which the static handler runs waitTask once a second for about 20 seconds. A
 * GameOrderEventBus event then ends the wait: agreement dismisses the dialog and refusal shows the
 * fail state. Registration in onCreateView is undone in onStop, which also removes waitTask.
 */
package app.ui.dialog3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draravia.fruit.bean.GameMatchAgreeBean;
import com.draravia.fruit.bean.GameMatchFilterBean;
import com.draravia.fruit.eventbus.GameOrderEventBus;
import com.draravia.fruit.utils.RadiusUtils;
import com.draravia.ydd.R;
import com.draravia.ydd.YddApp;

import com.flyco.dialog.widget.base.BaseDialog;

import app.account.GameMatchHelper;
import app.account.UiHelper;
import app.config2.AppConfig;
import app.dialog2.LoadingDialog;
import app.floating.UserSession;
import app.json.JsonUtils;
import app.log.LongLogger;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.toast.ToastUtils;
import app.util.ImageLoader;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class GameUserInfoDialog extends BaseDialog<GameUserInfoDialog> {

    public static final String TAG = GameUserInfoDialog.class.getSimpleName();

    public TextView nicknameView, genderView, ageView, levelView, toneView,
            tipsView, btnOk;
    public ImageView avatarView, failIconView;
    public View spaceView;
    public TextView btnNext;
    /**
     * Uid of the match on screen, set by fillMatchInfo and sent by requestAgree; it stays 0 until
     * a match has been filled.
     */
    public long godId = 0;

    /**
     * requestMatch writes matchId into this same object, so the id carries over to later Next
     * presses.
     */
    public final JSONObject matchParams;
    public final GameMatchFilterBean.ResBean matchBean;

    public GameUserInfoDialog(Context context, JSONObject jsonObject, GameMatchFilterBean.ResBean matchBean) {
        super(context);
        this.matchParams = jsonObject;
        this.matchBean = matchBean;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_game_user_info, null);

        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        avatarView = view.findViewById(com.mengyuan.android.R.id.iv_avatar);
        nicknameView = view.findViewById(R.id.tv_nickname);
        genderView = view.findViewById(R.id.tv_gender);
        ageView = view.findViewById(R.id.tv_age);
        levelView = view.findViewById(R.id.tv_level);
        toneView = view.findViewById(R.id.tv_tone);
        spaceView = view.findViewById(R.id.v_space);
        failIconView = view.findViewById(R.id.iv_icon_fail);

        tipsView = view.findViewById(com.mengyuan.android.R.id.tv_tips);
        btnOk = view.findViewById(com.mengyuan.android.R.id.btn_ok);
        // Agree is drawn filled red and Next white with a red stroke; fillMatchInfo and
        // showFailState restyle both later.
        RadiusUtils.init(mContext)
                .setColors(new String[]{"#FD5C5A"})
                .setRadius(R.dimen.dp_2)
                .setView(btnOk);

        btnNext = view.findViewById(R.id.btn_next);
        RadiusUtils.init(mContext).setColors(new int[]{R.color.white}).setRadius(R.dimen.dp_2)
                .setStroke(R.dimen.dp_1, "#FD5C5A")
                .setView(btnNext);

        return view;
    }

    @Subscribe
    public void onEvent(GameOrderEventBus eventBus) {
        LongLogger.logLong(TAG, String.format("isAgree %s,OrderId:%s", eventBus.isAgree(), eventBus.getData().getExtraMessage().getOrderId()));
        // Setting responded makes the next waitTask run return without rescheduling, which ends
        // the countdown.
        responded = true;
        if (!eventBus.isAgree()) {
            tipsView.setText("对方有事，暂时不能为你服务");
            showFailState();
        } else {
            dismiss();
        }
    }

    @Override
    public void onStop() {
        // Unregistering and removing waitTask here keep late events or ticks from touching the
        // views after the dialog stops.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(waitTask);
        super.onStop();
    }

    @Override
    public void setUiBeforShow() {
        // Back can close the dialog, but a tap outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);


        btnOk.setOnClickListener(v -> requestAgree());
        btnNext.setOnClickListener(v -> {
            tipsView.setText("");
            requestMatch();
        });

        // Without an initial match, the fields keep their inflated values until a Next press fills
        // them.
        if (matchBean != null) {
            fillMatchInfo(matchBean);
        }
    }

    /**
     * Being static, the handler is shared by every instance; onStop removes only this instance's
     * waitTask.
     */
    public static Handler handler = new Handler();
    public long startTime;
    public boolean responded;

    /**
     * 请求匹配
     */
    private void requestMatch() {

        // No request is sent without filter parameters.
        if (matchParams == null) {
            return;
        }

        // A nonzero last match id is sent as matchId; 0 means there was no earlier match, so the
        // key is left unchanged.
        if (YddApp.lastTime != 0L) {
            try {
                matchParams.put("matchId", YddApp.lastTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.showWithMessage("正在匹配...");

        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService()
                        .postDynamicUrl1(AppConfig.gameOrderMatchUrl, HttpUtils.requestJson(matchParams.toString())),
                new RequestCallback() {
                    @Override
                    public void httpFail(String result, int code) {
                        dialog.dismiss();
                        ToastUtils.showLong("网络请求失败");
                    }

                    @Override
                    public void httpSuccess(String result, int code) {
                        dialog.dismiss();
                        GameMatchFilterBean gameMatchFilterBean = JsonUtils.parseString(result, GameMatchFilterBean.class);

                        // A null parse, a status other than ok or a missing res all count as
                        // failure and show the server message or a fallback; code 4051 also closes
                        // the dialog.
                        if (gameMatchFilterBean == null || !"ok".equals(gameMatchFilterBean.getStatus()) || gameMatchFilterBean.getRes() == null) {
                            ToastUtils.showLong(String.format(Locale.CHINA, "%s", gameMatchFilterBean != null ? gameMatchFilterBean.getMsg() : "未知错误！"));
                            if(gameMatchFilterBean != null && gameMatchFilterBean.getCode() == 4051){
                                GameUserInfoDialog.this.dismiss();
                            }
                            return;
                        }


                        // The handler applies the new lastTime and the view refill instead of the
                        // callback doing it directly.
                        handler.post(() -> {
                            YddApp.lastTime = gameMatchFilterBean.getRes().getMatchId();
                            fillMatchInfo(gameMatchFilterBean.getRes());
                        });
                    }
                }, 0);
    }

    public static void show23(Context context, JSONObject jsonObject, GameMatchFilterBean.ResBean matchBean) {
        new GameUserInfoDialog(context, jsonObject, matchBean).show();
    }

    public Runnable waitTask = new Runnable() {
        @Override
        public void run() {
            // The cast applies to the millisecond difference before the division, so seconds
            // truncate, e.g. 1999 ms gives 1.
            int runningSeconds = (int) (SystemClock.elapsedRealtime() - startTime) / 1000;

            if (responded) return;

            // The first tick comes 1 s after showWaitingState, so a runningSeconds of 1 shows 20
            // and 20 shows 1; at 21 the wait times out and the fail state appears.
            if (runningSeconds <= 20) {
                btnOk.setText(String.format(Locale.CHINA, "等待大神同意(%d秒)", 20 - runningSeconds + 1));

                // The task reschedules itself only here, so the countdown stops once responded is
                // set or the limit passes.
                handler.postDelayed(this, 1000);
            } else {
                tipsView.setText("等待超时，请换其他人重试！");
                showFailState();
            }
        }
    };

    /**
     * 请求同意
     */
    private void requestAgree() {
        LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.showWithMessage("正在请求...");

        JSONObject jsonObject = new JSONObject();
        try {
            // The agreement names the match id from the last Next reply and the uid that
            // fillMatchInfo showed.
            jsonObject.put("matchId", YddApp.lastTime);
            jsonObject.put("godId", godId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl1(AppConfig.gameOrderMatchAgreeUrl, HttpUtils.requestJson(jsonObject.toString())),
                new RequestCallback() {
                    @Override
                    public void httpFail(String result, int code) {
                        dialog.dismiss();
                        ToastUtils.showLong("网络请求失败");
                    }

                    @Override
                    public void httpSuccess(String result, int code) {
                        dialog.dismiss();
                        GameMatchAgreeBean gameMatchAgreeBean = JsonUtils.parseString(result, GameMatchAgreeBean.class);
                        // A null parse or a status other than ok leaves the dialog unchanged; only
                        // success moves it to the waiting state.
                        if (gameMatchAgreeBean == null || !"ok".equals(gameMatchAgreeBean.getStatus())) {
                            ToastUtils.showLong(String.format(Locale.CHINA, "操作失败！%s",
                                    gameMatchAgreeBean != null ? gameMatchAgreeBean.getMsg() : ""));
                            return;
                        }

                        handler.post(() -> showWaitingState());
                    }
                });
    }

    private void fillMatchInfo(GameMatchFilterBean.ResBean matchBean) {
        godId = matchBean.getUid();

        UiHelper.setTextOrEmpty(nicknameView, matchBean.getNikeName());

        ageView.setText(String.valueOf(matchBean.getAge()));
        toneView.setText(GameMatchHelper.getCharacterType(matchBean.getTone()));
        genderView.setText(UserSession.getGenderName(matchBean.getGender()));

        // Level and avatar change only when the game list is non-empty; otherwise they are reset
        // to their defaults.
        if (matchBean.getGameList() != null && matchBean.getGameList().size() > 0) {
            levelView.setText(GameMatchHelper.getScoreLabel(matchBean.getYz()));

            YddApp.postOnMainThread(() ->
                    ImageLoader.load(avatarView,
                            matchBean.getHeadImage(), R.drawable.head_portrait, R.drawable.head_portrait, -1));
        } else {
            levelView.setText("");
            YddApp.postOnMainThread(() -> avatarView.setImageResource(R.drawable.head_portrait));
        }

        // The rest resets Agree to its first look, undoing the icon, padding, disabled state and
        // grey style set by showWaitingState and the hidden buttons set by showFailState.
        failIconView.setVisibility(View.INVISIBLE);
        btnOk.setVisibility(View.VISIBLE);
        spaceView.setVisibility(View.VISIBLE);

        btnOk.setCompoundDrawables(null, null, null, null);
        btnOk.setPadding(0, 0, 0, 0);
        btnOk.setEnabled(true);
        btnOk.setText("同意");
        btnOk.setTextColor(Color.parseColor("#FFFFFF"));
        RadiusUtils.init(getContext())
                .setColors(new String[]{"#FD5C5A"})
                .setRadius(R.dimen.dp_2)
                .setView(btnOk);

        btnNext.setTextColor(Color.parseColor("#FD5C5A"));
        RadiusUtils.init(mContext).setColors(new int[]{R.color.white}).setRadius(R.dimen.dp_2)
                .setStroke(R.dimen.dp_1, "#FD5C5A")
                .setView(btnNext);
    }

    private void showWaitingState() {

        // Next is hidden so that no new match can be requested during the wait.
        btnNext.setVisibility(View.GONE);
        spaceView.setVisibility(View.GONE);
        btnOk.setEnabled(false);
        btnOk.setText("等待大神同意");

        Drawable topIcon = ContextCompat.getDrawable(mContext, R.drawable.icon_timer);
        // Bounds must be set because setCompoundDrawables draws with the drawable's current
        // bounds; the minimum size is used here.
        if (topIcon != null) {
            topIcon.setBounds(0, 0, topIcon.getMinimumWidth(), topIcon.getMinimumHeight());
        }

        // 让图标和文字整体在按钮中居中
        int parentWidth = ((ViewGroup) btnOk.getParent()).getWidth();
        // The width is measured with the count 20 in the label, so the centred block leaves room
        // for the countdown text.
        int textWidth = (int) btnOk.getPaint().measureText("等待大神同意(20秒)");
        int topIconWidth = topIcon != null ? topIcon.getIntrinsicWidth() : mContext.getResources().getDimensionPixelSize(R.dimen.dp_15);

        // The spare width is split evenly, e.g. a 600 px parent, 300 text, a 30 gap and a 45 icon
        // give (600-300-30-45)/2 = 112 on each side.
        int paddingHorizontal = (parentWidth - textWidth - mContext.getResources().getDimensionPixelSize(R.dimen.dp_10) - topIconWidth)/2;

        btnOk.setCompoundDrawables(topIcon, null, null, null);
        btnOk.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.dp_10));
        btnOk.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);

        btnOk.setTextColor(Color.parseColor("#999999"));
        RadiusUtils.init(mContext).setColors(new String[]{"#FFFFFF"})
                .setStroke(R.dimen.dp_1, "#EDEDED")
                .setRadius(R.dimen.dp_2).setView(btnOk);

        // responded is cleared before the task is posted so an earlier answer cannot stop this
        // countdown, and startTime anchors its seconds.
        responded = false;

        startTime = SystemClock.elapsedRealtime();
        handler.postDelayed(waitTask, 1000);
    }

    private void showFailState() {
        // Only Next remains, restyled as a filled button, so requesting another match is the
        // user's one action.
        failIconView.setVisibility(View.VISIBLE);
        btnOk.setVisibility(View.GONE);
        spaceView.setVisibility(View.GONE);

        btnNext.setVisibility(View.VISIBLE);
        btnNext.setTextColor(Color.parseColor("#FFFFFF"));

        RadiusUtils.init(mContext).setColors(new String[]{"#FD5C5A"})
                .setRadius(R.dimen.dp_2)
                .setView(btnNext);
    }
}
