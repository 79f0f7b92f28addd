/*
 * Shows the closing summary of a live room and lets the streamer send written feedback. init reads
 * a LiveEndBean.ResBean from the intent extra "res" and fills the summary views from its fields.
 * setListeners wires the submit button, which checks the text and hands it to submitOpinion. That
 * method posts the text as JSON and holds a loading dialog open until the request answers, then
 * shows a toast and closes the screen on success.
 */
package com.draravia.fruit.live.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draravia.commlib.base.BaseActivity;
import com.draravia.fruit.live.bean.LiveEndBean;
import com.draravia.ydd.R;
import app.util.DateUtils;

import app.toast.CustomToast;
import app.json.JsonUtils;
import app.util.CommonUtils;
import app.net2.HttpUtils;
import app.net.RequestHelper;
import app.net.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 直播间关闭信息界面
 */

public class LiveRoomCloseAct extends BaseActivity {
    public ImageView bgImage;
    public TextView percentText, nameText, durationText, guoText, giftUserText, userCountText, newFenText;
    public EditText opinionEdit;

    public LiveEndBean.ResBean resBean;

    @SuppressLint("SetTextI18n")
    @Override
    public void init() {
        hideTitleBarView();
        // Without the "res" extra there is nothing to display, so the screen finishes before any
        // view lookup or field read could hit a null bean.
        resBean = getIntent().getParcelableExtra("res");
        if (resBean == null) {
            this.finish();
            return;
        }
        findViewById(R.id.live_room_close_back).setOnClickListener(v -> finish());
        bgImage = findViewById(R.id.iv_liveroom_close_bg);
        percentText = findViewById(R.id.tv_liveroom_close_percentage);
        nameText = findViewById(R.id.tv_liveroom_close_name);
        durationText = findViewById(R.id.tv_liveroom_close_duration);
        guoText = findViewById(R.id.tv_liveroom_close_guo);
        giftUserText = findViewById(R.id.tv_liveroom_close_gift_user);
        userCountText = findViewById(R.id.tv_liveroom_close_user_count);
        newFenText = findViewById(R.id.tv_liveroom_close_new_fen);
        opinionEdit = findViewById(R.id.et_liveroom_close_opinion);

        nameText.setText(resBean.liveName);
        // long_percent goes through CommonUtils.formatNumber with 2 as the second argument and
        // gets a "%" suffix appended.
        percentText.setText(CommonUtils.formatNumber(resBean.long_percent, 2) + "%");
        durationText.setText(DateUtils.formatDuration(resBean.live_time));
        // String.valueOf turns each count into text. For an int value, a bare setText(int) would
        // be read as a string resource id instead.
        guoText.setText(String.valueOf(resBean.guo));
        giftUserText.setText(String.valueOf(resBean.gift_user));
        userCountText.setText(String.valueOf(resBean.user_count));
        newFenText.setText(String.valueOf(resBean.new_fen));
    }

    @Override
    public void setListeners() {
        findViewById(R.id.tv_liveroom_close_submitopinion).setOnClickListener(v -> {
            String opinion = opinionEdit.getText().toString();
            // Only an empty field is rejected. Whitespace-only text passes this check and is sent.
            if (TextUtils.isEmpty(opinion)) {
                CustomToast.showToast(this, "没有可反馈的问题！");
                return;
            }
            submitOpinion(opinion);
        });
    }

    /**
     * Wraps the text as {"info": opinion} and sends it to liveroomFeedback. Both callbacks dismiss
     * the loading dialog first, so it never stays open after the request ends.
     */
    public void submitOpinion(String opinion) {
        Map<String, Object> map = new HashMap<>();
        map.put("info", opinion);
        String json = JsonUtils.toJson(map);
        showLoadingDialog(null);
        RequestHelper.enqueueCall(HttpUtils.getApiService().liveroomFeedback(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String error, int code) {
                dismissDialog();
                postToast(LiveRoomCloseAct.this, "请求出错！");
            }

            @Override
            public void httpSuccess(String result, int code) {
                dismissDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // isNull is true both when "status" is missing and when it is JSON null, and
                    // both count as an error.
                    if (jsonObject.isNull("status")) {
                        postToast(LiveRoomCloseAct.this, "请求出错！");
                        return;
                    }
                    String status = jsonObject.optString("status");
                    // Only the exact string "ok" is success. The screen then closes, and every
                    // other status keeps it open with an error toast.
                    if ("ok".equals(status)) {
                        postToast(LiveRoomCloseAct.this, "提交成功");
                        finish();
                    } else {
                        postToast(LiveRoomCloseAct.this, "请求出错！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    postToast(LiveRoomCloseAct.this, "请求出错！");
                }
            }
        });
    }

    private void showToast(String text) {
        CustomToast.showToast(this, text);
    }

    /**
     * Static entry that lets the anonymous callback reach the private showToast of a given
     * activity instance.
     */
    public static void postToast(LiveRoomCloseAct act, String text) {
        act.showToast(text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_liveroom_close;
    }
}
