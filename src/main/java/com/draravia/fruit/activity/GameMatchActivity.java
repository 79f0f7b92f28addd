/*
 * Shows the pre-match screen for one game type: the user's avatar, nickname and win/loss counts,
 * with buttons that open a recharge dialog or request a free match. launch builds a MatchParams
 * from UserSession with game type 1 and "--" scores and passes it as the "params" extra. init
 * reads it back and fills the views, and each onStart then reloads the statistics from the server
 * and replaces the scores through the static main handler. The activity is registered on EventBus
 * from init until onDestroy, and a GameOrderEventBus whose order was agreed opens FiveGameActivity
 * for that order.
 */
package com.draravia.fruit.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusTextView;
import com.draravia.commlib.base.BaseActivity;
import com.draravia.commlib.tool.JsonInterface;
import com.draravia.fruit.bean.GameStatistics;
import com.draravia.fruit.eventbus.GameOrderEventBus;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.utils.OrderInfoUtils;

import app.account.GameMatchHelper;
import com.draravia.fruit.dialog.RechargeMengDialog;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.toast.ToastUtils;
import app.util.ImageLoader;
import app.net2.HttpUtils;
import app.config2.AppConfig;
import app.floating.UserSession;
import app.log2.LogDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 匹配界面
 */
public class GameMatchActivity extends BaseActivity {
    /**
     * Serializable so launch can put it in the Intent extra "params" and init can read it back;
     * the scores are strings so the placeholder "--" can stand until loadStatistics returns real
     * counts.
     */
    public static class MatchParams implements JsonInterface, java.io.Serializable {
        public int game_type;
        public String uid;

        public String nickName;

        public static int extractGameType(MatchParams params) {
            return params.game_type;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUid() {
            return uid;
        }

        public String getWinScore() {
            return win_score;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGameType() {
            return game_type;
        }

        public String getLoseScore() {
            return lose_score;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setWinScore(String win_score) {
            this.win_score = win_score;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGameType(int game_type) {
            this.game_type = game_type;
        }

        public void setLoseScore(String lose_score) {
            this.lose_score = lose_score;
        }

        public String avatar;


        public String win_score;

        public String lose_score;
    }

    /**
     * Static and built with the no-argument Handler constructor, so it uses the looper of the
     * thread that loads this class; loadStatistics posts each score update through it.
     */
    public static Handler mainHandler = new Handler();

    public RadiusTextView winScoreView;
    public RadiusTextView loseScoreView;

    public View payChargeButton;

    public View freeChargeButton;


    /**
     * Read from the intent in init; it stays null when the extra is missing, and onStart then
     * skips the statistics request.
     */
    public MatchParams params;


    public static Handler getMainHandler() {
        return mainHandler;
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_game_match;
    }

    @Override
    public void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A missing extra yields null here, and the early return below then leaves the title bar
        // and views unfilled.
        params = (MatchParams) this.getIntent().getSerializableExtra("params");

        if (params == null) {
            ToastUtils.showShort("参数错误");
            return;
        }


        // The title is the game name for the params' game type (1 when opened through launch),
        // drawn in white on a fully transparent bar.
        initTitleBar(OrderInfoUtils.getGameName(MatchParams
                .extractGameType(params)), "#00000000", "#FFFFFF", true);
        mLyRoot.setBackgroundColor(Color.parseColor("#FEBCBB"));
        mIvRootBg.setImageResource(R.drawable.game_match_bg);
        mBackImageView.setImageResource(R.drawable.ic_arrow_left_white);


        ImageView avatarImg = findViewById(com.mengyuan.android.R.id.iv_avatar);

        TextView nicknameView = findViewById(R.id.tv_nickname);
        winScoreView = findViewById(R.id.tv_win_score);
        loseScoreView = findViewById(R.id.tv_lose_score);
        payChargeButton = findViewById(R.id.btn_pay_charge);
        freeChargeButton = findViewById(R.id.btn_free_charge);


        // The same head_portrait drawable is passed for both fallback images.
        ImageLoader.load(params.getAvatar(), avatarImg,
                R.drawable.head_portrait,
                R.drawable.head_portrait);
        nicknameView.setText(params.getNickName());

        // These first show what params carries ("--" from launch) until showScores overwrites
        // them.
        winScoreView.setText(params.getWinScore());
        loseScoreView.setText(params.getLoseScore());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();

    }

    @Subscribe
    public void onEvent(GameOrderEventBus data) {
        // The log line reads the order id before the agree check, so it also runs for refused
        // orders.
        LogDispatcher.debug(GameMatchActivity.class.getSimpleName(), String.format("isAgree %s,OrderId:%s", data.isAgree(), data.getData().getExtraMessage().getOrderId()));
        // Only an agreed order starts the game. The opponent id is stored in the static field
        // before start() so it is already set when the game screen opens.
        if (data.isAgree()) {
            FiveGameActivity.lastOrderId = data.getData().getExtraMessage().getGodUserId();
            LogDispatcher.debug(FiveGameActivity.class.getSimpleName(), "mOpponentId = " + FiveGameActivity.lastOrderId);
            FiveGameActivity.start(this, data.getData().getExtraMessage().getOrderId());
        }

    }


    @Override
    public void onStart() {
        super.onStart();

        // Runs on every onStart, not only the first, so the counts are fetched again each time the
        // screen becomes visible, for example after coming back from the game.
        if (params != null) {
            loadStatistics(params.getGameType());
        }
    }


    /**
     * The paid button only opens the recharge dialog; the free button hands the match request to
     * GameMatchHelper with this activity.
     */
    @Override
    public void setListeners() {
        payChargeButton.setOnClickListener(v -> {
            openPayCharge();


        });

        freeChargeButton.setOnClickListener(v -> {
            GameMatchHelper.requestMatch(GameMatchActivity.this);
        });
    }

    private void openPayCharge() {
        RechargeMengDialog.Companion.showDialog(this, 0);
    }


    /**
     * Always opens game type 1 for the signed-in user taken from UserSession; the "--" scores are
     * placeholders that loadStatistics replaces.
     */
    public static void launch(Context context) {

        MatchParams matchParams = new MatchParams();

        matchParams.setGameType(1);
        matchParams.setUid(UserSession.getUidString());
        matchParams.setNickName(UserSession.getNickname());
        matchParams.setAvatar(UserSession.getAvatarUrl());

        matchParams.setWinScore("--");
        matchParams.setLoseScore("--");


        Intent intent = new Intent();
        intent.putExtra("params", matchParams);
        intent.setClass(context, GameMatchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows a loading dialog and posts {"gameType": n}; with the type set by launch the body is
     * {"gameType":1}. Both callbacks dismiss the dialog first, so it closes on either reply.
     */
    private void loadStatistics(int gameType) {
        showLoadingDialog("正在加载...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameType", gameType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getGameDateStatiscs(HttpUtils.requestJson(jsonObject.toString())), new RequestCallback() {
            @Override
            public void httpFail(String error, int method) {
                dismissDialog();
                ToastUtils.showShort("网络请求失败");
            }

            @Override
            public void httpSuccess(String response, int method) {
                dismissDialog();
                GameStatistics gameStatistics = JsonUtils.parseString(response, GameStatistics.class);
                // Three outcomes: an unparsable reply or a status other than "ok" shows a toast
                // with the server msg when there is one; an "ok" reply without res returns
                // silently and keeps the current scores; otherwise the counts are shown.
                if (gameStatistics == null || !"ok".equals(gameStatistics.getStatus())) {
                    ToastUtils.showShort("加载失败！" + (gameStatistics != null ? gameStatistics.getMsg() : ""));
                    return;
                }
                if (gameStatistics.getRes() == null) {
                    return;
                }

                // The update goes through the static main handler and forwardScores instead of
                // setting the views inside the callback.
                getMainHandler().post(() -> forwardScores(GameMatchActivity.this, gameStatistics.getRes()));


            }
        }, 0);
    }

    public static void forwardScores(GameMatchActivity gameMatchActivity, GameStatistics.ResBean resBean) {
        gameMatchActivity.showScores(resBean);
    }

    /**
     * Each count is converted with String.valueOf, so a victory count of 12 shows as "12".
     */
    private void showScores(GameStatistics.ResBean resBean) {
        winScoreView.setText(String.valueOf(resBean.getVictoryNum()));
        loseScoreView.setText(String.valueOf(resBean.getFailureNum()));
    }

}
