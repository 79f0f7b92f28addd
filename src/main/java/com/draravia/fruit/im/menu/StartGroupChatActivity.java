package com.draravia.fruit.im.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.draravia.fruit.im.BaseActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import app.account.ChatNavigator;
import app.toast.ToastUtils;

/**
 * Creates a group under the typed name and opens its chat. Extra "type": 0 private group, 1 group
 * chat, 2 chat room.
 */
public class StartGroupChatActivity extends BaseActivity {

    // IM group types, indexed by the "type" extra
    private static final String[] GROUP_TYPES = {"Work", "Public", "Meeting"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", 0);
        String groupType = GROUP_TYPES[type >= 0 && type < GROUP_TYPES.length ? type : 0];
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        EditText nameEdit = new EditText(this);
        nameEdit.setHint("群名称");
        root.addView(nameEdit);
        Button create = new Button(this);
        create.setText("创建");
        create.setOnClickListener(v -> {
            String name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入群名称");
                return;
            }
            V2TIMManager.getInstance().createGroup(groupType, null, name, new V2TIMValueCallback<String>() {
                @Override
                public void onSuccess(String groupId) {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.Group);
                    chatInfo.setId(groupId);
                    chatInfo.setChatName(name);
                    ChatNavigator.launchChatActivity(chatInfo);
                    finish();
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtils.showShort("创建失败");
                }
            });
        });
        root.addView(create);
        setContentView(root);
    }
}
