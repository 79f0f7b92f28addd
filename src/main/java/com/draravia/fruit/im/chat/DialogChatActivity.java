/*
 * Shows the small-window chat variant. It reads ChatInfo from the intent's extras and hosts a
 * DialogChatFragment, falling back to SplashActivity when the extras or the ChatInfo are missing.
 * Before deciding, it logs push-channel data: the query parameters of the data URI when there are
 * no extras, otherwise the "ext" value and every extra. It forces portrait except on API 26 and
 * 27, keeps TitleBarLayout.LoadMode at 2 while shown and sets it back to 1 on destroy. The splash
 * fallback and the back key both close the window with a bottom slide animation.
 */
package com.draravia.fruit.im.chat;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.fruit.im.BaseActivity;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.restructure.chat.ChatMsgRepository;

import app.common.DemoLog;
import app.keyboard.KeyboardResizer;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天界面，小窗口聊天
 */
public class DialogChatActivity extends BaseActivity {
    public static final String TAG = DialogChatActivity.class.getSimpleName();
    public DialogChatFragment dialogChatFragment;
    public ChatInfo chatInfo;


    public static boolean isActive;

    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        DemoLog.i(TAG, "bundle: " + bundle + " intent: " + intent);
        // With no extras, a data URI is only logged; this path always ends at the splash screen.
        if (bundle == null) {
            Uri schemeUri = intent.getData();
            if (schemeUri != null) { // 离线推送通道获得的 数据
                // oppo 通道
                Set<String> parameterNames = schemeUri.getQueryParameterNames();
                if (parameterNames != null) {
                    for (String key : parameterNames) {
                        String value = schemeUri.getQueryParameter(key);
                        DemoLog.i(TAG, "oppo push scheme url key: " + key + " value: " + value);
                    }
                }
            }
            openSplashAndFinish();
            return;
        } else {
            //华为 离线推送通道
            String ext = bundle.getString("ext");
            DemoLog.i(TAG, "huawei push custom data ext: " + ext);
            Set<String> keys = bundle.keySet();
            if (keys != null) {
                for (String key : keys) {
                    // Bundle.getString returns null for an extra that is not a String, so those
                    // extras are logged with a null value.
                    String value = bundle.getString(key);
                    DemoLog.i(TAG, "oppo push custom data key: " + key + " value: " + value);
                }

            }
        }

        // Reached only when the bundle is non-null, because the null branch has already returned.
        chatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (chatInfo == null) {
            openSplashAndFinish();
            return;
        }
        dialogChatFragment = new DialogChatFragment();
        dialogChatFragment.setArguments(bundle);
        showFragment(R.id.empty_view, dialogChatFragment);
    }

    private void openSplashAndFinish() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //判断版本使竖屏显示
        try {
            // On API 26 and 27 (at least O, below P) the declared orientation is left unchanged;
            // other levels are forced to portrait. Any exception is swallowed so onCreate still
            // finishes.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O // 26
                    && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P) { //28
                //ignore
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {

        }
        // Mode 2 is set before super.onCreate and the layout inflation. onResume sets it again
        // because ChatActivity sets the same static to 1.
        TitleBarLayout.LoadMode = 2;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_activity);
        KeyboardResizer.attach(this);
        isActive = true;
        ChatManagerKit.MSG_PAGE_COUNT = 20;
        handleIntent(getIntent());
    }


    @Override
    public void onDestroy() {
        // Sets the shared title bar mode back to 1, the value ChatActivity uses.
        TitleBarLayout.LoadMode = 1;
        isActive = false;
        ChatMsgRepository.getInstance();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the window with the bottom slide animation. Returning true stops default
        // key handling; other keys get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_bottom_out);
        return true;
    }

    @Override
    public void onResume() {
        TitleBarLayout.LoadMode = 2;
        DemoLog.i(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        DemoLog.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // Same as ChatActivity: the fragment is rebuilt from the new intent, then
        // UpdateNoticeEventBus is posted to open chat fragments.
        handleIntent(intent);
        EventBus.getDefault().post(new UpdateNoticeEventBus());
    }
}
