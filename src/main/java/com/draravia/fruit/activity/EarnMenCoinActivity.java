/*
 * Screen that fetches a view count, a meng total and an info text from the server and shows them,
 * with a return button that closes it. init hides the title bar and binds the three text views
 * before it starts the load, because the response callback writes into those views. A second
 * request, loadLookVideoInfo, adds its reward to the shown totals and to the balance kept in
 * UserSession. Both requests report failure with a long toast and leave the displayed values
 * unchanged.
 */
package com.draravia.fruit.activity;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.bean.LookVideoMenCoin;
import com.draravia.fruit.bean.MenCoinBean;
import com.draravia.ydd.R;

import app.log2.FileLogger;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.json.JsonUtils;
import app.config2.AppConfig;
import app.floating.UserSession;
import app.net2.HttpUtils;
import app.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class EarnMenCoinActivity extends BaseActivity {

    /**
     * Shared by both requests: bindBean replaces these with server values, while loadLookVideoInfo
     * adds to them.
     */
    public int viewCount = 0;
    public int mengTotal = 0;
    public boolean ready;


    public TextView infoText;
    public TextView countText;
    public TextView gainText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_earn_activity;
    }

    @Override
    public void init() {
        hideTitleBarView();
        bindViews();
        loadEarnInfo();
    }

    @Override
    public void setListeners() {
        findViewById(R.id.iv_return).setOnClickListener(v -> finishActivity());
        findViewById(R.id.tv_look_video).setOnClickListener(v -> onLookVideoClick());
    }

    private void onLookVideoClick() {
    }

    private void bindViews() {
        infoText = findViewById(R.id.tv_look_video_info);
        countText = findViewById(R.id.tv_look_video_count);
        gainText = findViewById(R.id.tv_look_get_men);
    }

    // ------------------ 数据加载 ------------------

    private void loadEarnInfo() {
        Map<String, Object> params = new HashMap<>();
        JsonUtils.toJson(params);
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().getVideoMengInfo(), new RequestCallback() {
            @Override
            public void httpSuccess(String resultJson, int id) {
                dismissDialog();
                MenCoinBean bean = JsonUtils.parseString(resultJson, MenCoinBean.class);
                // A missing bean and any status other than "ok" both count as failure; an ok reply
                // without res is ignored without a message.
                if (bean == null || !"ok".equals(bean.getStatus())) {
                    ToastUtils.showLong("加载失败！");
                    return;
                }
                if (bean.getRes() == null) {
                    return;
                }
                bindBean(bean.getRes());
            }

            @Override
            public void httpFail(String error, int id) {
                dismissDialog();
                ToastUtils.showLong("网络请求失败");
            }
        }, 0);
    }

    private void loadLookVideoInfo() {
        Map<String, Object> params = new HashMap<>();
        JsonUtils.toJson(params);

        // Posts to AppConfig.baseUrl plus the VideoMeng path rather than through a named API
        // method.
        RequestHelper.enqueueCallWithCode(HttpUtils.getApiService().postUrlOnly(AppConfig.baseUrl + "xs/userinfo/VideoMeng"), new RequestCallback() {
            @Override
            public void httpSuccess(String resultJson, int id) {
                // The raw response passes through UserSession.decryptParam before it is logged and
                // parsed.
                resultJson = UserSession.decryptParam(resultJson);
                dismissDialog();
                FileLogger.log("getData---" + resultJson);
                LookVideoMenCoin bean = JsonUtils.parseString(resultJson, LookVideoMenCoin.class);
                if (bean == null || !"ok".equals(bean.getStatus())) {
                    ToastUtils.showLong("加载失败！");
                    return;
                }
                if (bean.getRes() == null) {
                    return;
                }
                // 更新页面数据
                mengTotal += bean.getRes().getGive_meng();
                // Totals change locally by one view and by the reward amount, e.g. a total of 30
                // plus a give_meng of 10 shows 40, with no reload from the server.
                viewCount++;
                // Copies the server's reported balance into the session's user info.
                UserSession.getUserInfo().getCommon().setMeng_blance(bean.getRes().getMeng_blance());
                updateCountTexts();
            }

            @Override
            public void httpFail(String error, int id) {
                dismissDialog();
                ToastUtils.showLong("网络请求失败");
            }
        }, 0);
    }

    // ------------------ UI 工具 ------------------

    @SuppressLint("SetTextI18n")
    private void bindBean(MenCoinBean.ResBean bean) {
        infoText.setText(bean.getInfo());
        // Overwrites any locally accumulated counts with the server's values.
        viewCount = bean.getView_count();
        mengTotal = bean.getMeng_total();
        updateCountTexts();
    }

    @SuppressLint("SetTextI18n")
    private void updateCountTexts() {
        // With viewCount 3 and mengTotal 30 this shows "已看 3 次" and "获得 30 萌币".
        countText.setText("已看 " + viewCount + " 次");
        gainText.setText("获得 " + mengTotal + " 萌币");
    }
}
