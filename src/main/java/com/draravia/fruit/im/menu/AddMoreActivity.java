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

import app.account.ChatNavigator;
import app.toast.ToastUtils2;

/**
 * Adds a contact by ID from the conversation menu: a user (extra "isGroup" false) or a group
 * (true). Either way the chat with that ID is opened.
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
                ToastUtils2.showShort(isGroup ? "请输入群ID" : "请输入用户ID");
                return;
            }
            if (isGroup) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.Group);
                chatInfo.setId(id);
                chatInfo.setChatName(id);
                ChatNavigator.launchChatActivity(chatInfo);
            } else {
                ChatNavigator.startChat(id, "");
            }
            finish();
        });
        root.addView(add);
        setContentView(root);
    }
}
