package com.draravia.fruit.im.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.draravia.fruit.im.BaseActivity;

import app.account.ChatNavigator;
import app.toast.ToastUtils2;

/**
 * Starts a one-to-one conversation with the user whose ID is typed in.
 */
public class StartC2CChatActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        EditText idEdit = new EditText(this);
        idEdit.setHint("用户ID");
        root.addView(idEdit);
        Button start = new Button(this);
        start.setText("发起会话");
        start.setOnClickListener(v -> {
            String id = idEdit.getText().toString().trim();
            if (TextUtils.isEmpty(id)) {
                ToastUtils2.showShort("请输入用户ID");
                return;
            }
            ChatNavigator.startChat(id, "");
            finish();
        });
        root.addView(start);
        setContentView(root);
    }
}
