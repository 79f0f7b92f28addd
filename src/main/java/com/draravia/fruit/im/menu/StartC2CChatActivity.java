package com.draravia.fruit.im.menu;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draravia.fruit.im.BaseActivity;
import com.draravia.ydd.bean.ImFriendBean;

import app.account.ChatNavigator;
import app.config2.ImApi;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.RetrofitClient;
import app.toast.ToastUtils;

/**
 * Starts a one-to-one conversation: the user's contacts (from the app's server) are listed, and
 * the one picked is chatted with.
 */
public class StartC2CChatActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择联系人");
        root.addView(title);
        setContentView(root);
        RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(ImApi.class).getMyFriends(), new RequestCallback() {
            @Override
            public void httpSuccess(String json, int code) {
                ImFriendBean bean = JsonUtils.parseString(json, ImFriendBean.class);
                if (bean == null || bean.getRes() == null || bean.getRes().getList() == null || bean.getRes().getList().isEmpty()) {
                    ToastUtils.showShort("暂无联系人");
                    return;
                }
                for (ImFriendBean.ResBean.ListBean friend : bean.getRes().getList()) {
                    TextView row = new TextView(StartC2CChatActivity.this);
                    row.setText(friend.getNickname());
                    row.setPadding(32, 24, 32, 24);
                    row.setOnClickListener(v -> {
                        ChatNavigator.startChat(String.valueOf(friend.getUid()), friend.getNickname());
                        finish();
                    });
                    root.addView(row);
                }
            }

            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
