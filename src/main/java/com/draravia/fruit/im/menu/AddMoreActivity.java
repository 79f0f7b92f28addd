package com.draravia.fruit.im.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draravia.fruit.im.BaseActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import com.draravia.commlib.bean.RequestStateBean;
import com.draravia.ydd.bean.ImFriendBean;

import java.util.HashMap;
import java.util.Map;

import app.account.ChatNavigator;
import app.config2.ImApi;
import app.json.JsonUtils;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.net2.RetrofitClient;
import app.toast.ToastUtils;

/**
 * Adds a contact by ID from the conversation menu: a user (extra "isGroup" false), found on the
 * app's server and added to the user's contacts there, or a group (true). Then the chat with that
 * ID is opened; a user ID that the server does not know is refused.
 */
public class AddMoreActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isGroup = getIntent().getBooleanExtra("isGroup", false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText(isGroup ? "添加群组" : "添加好友");
        root.addView(title);
        EditText idEdit = new EditText(this);
        idEdit.setHint(isGroup ? "群ID" : "用户ID");
        root.addView(idEdit);
        Button add = new Button(this);
        add.setText("添加");
        add.setOnClickListener(v -> {
            String id = idEdit.getText().toString().trim();
            if (TextUtils.isEmpty(id)) {
                ToastUtils.showShort(isGroup ? "请输入群ID" : "请输入用户ID");
                return;
            }
            if (isGroup) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.Group);
                chatInfo.setId(id);
                chatInfo.setChatName(id);
                ChatNavigator.launchChatActivity(chatInfo);
                finish();
            } else {
                findAndAdd(id);
            }
        });
        root.addView(add);
        setContentView(root);
    }

    private void findAndAdd(String id) {
        ImApi api = RetrofitClient.getInstance().createService(ImApi.class);
        Map<String, Object> search = new HashMap<>();
        search.put("uid", id);
        RequestHelper.enqueueCall(api.searchUser(HttpUtils.requestJsonMap(search)), new RequestCallback() {
            @Override
            public void httpSuccess(String json, int code) {
                ImFriendBean bean = JsonUtils.parseString(json, ImFriendBean.class);
                if (bean == null || bean.getRes() == null || bean.getRes().getList() == null || bean.getRes().getList().isEmpty()) {
                    ToastUtils.showShort("用户不存在");
                    return;
                }
                ImFriendBean.ResBean.ListBean user = bean.getRes().getList().get(0);
                Map<String, Object> friend = new HashMap<>();
                friend.put("to_uid", user.getUid());
                RequestHelper.enqueueCall(api.addFriend(HttpUtils.requestJsonMap(friend)), new RequestCallback() {
                    @Override
                    public void httpSuccess(String json, int code) {
                        RequestStateBean state = JsonUtils.parseString(json, RequestStateBean.class);
                        if (state == null || !"ok".equals(state.getStatus())) {
                            ToastUtils.showShort(state == null ? "添加失败" : state.getMsg());
                            return;
                        }
                        ChatNavigator.startChat(String.valueOf(user.getUid()), user.getNickname());
                        finish();
                    }

                    @Override
                    public void httpFail(String msg, int code) {
                        ToastUtils.showShort(msg);
                    }
                });
            }

            @Override
            public void httpFail(String msg, int code) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
