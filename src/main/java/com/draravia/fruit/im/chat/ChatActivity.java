/*
 * Opens a single chat screen by reading a serialized ChatInfo from the launching intent's extras
 * and showing a ChatFragment that is given the same bundle. If the extras or the ChatInfo are
 * missing, it opens SplashActivity and finishes instead. While it lives it publishes the static
 * chatId and isActive for other code to read. It also resets process-wide UI-kit statics (game
 * hiding, title bar load mode, message page size) on create and on resume. A new intent rebuilds
 * the fragment and posts UpdateNoticeEventBus.
 */
package com.draravia.fruit.im.chat;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.draravia.fruit.activity.SplashActivity;
import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.fruit.im.BaseActivity;
import com.draravia.ydd.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.restructure.chat.ChatMsgRepository;

import app.common.DemoLog;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity {
    public static final String TAG = ChatActivity.class.getSimpleName();
    public ChatFragment chatFragment;
    public ChatInfo chatInfo;

    public static String chatId;
    public static boolean isActive;

    /**
     * Runs for both the first intent and later ones from onNewIntent. Each valid call builds a new
     * fragment from the whole bundle, so the fragment can read "chatInfo" from its arguments
     * itself.
     */
    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        DemoLog.i(TAG, "bundle: " + bundle + " intent: " + intent);
        if (bundle == null) {
            openSplashAndFinish();
            return;
        }
        chatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        if (chatInfo == null) {
            openSplashAndFinish();
            return;
        }
        // chatId is static and is set only after the ChatInfo has been checked, so a rejected
        // intent never changes it.
        chatId = chatInfo.getId();
        chatFragment = new ChatFragment();
        chatFragment.setArguments(bundle);
        showFragment(R.id.empty_view, chatFragment);
    }

    private void openSplashAndFinish() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // These are static switches shared with other screens. DialogChatActivity sets LoadMode to
        // 2, so this activity sets it back to 1 here and again in onResume.
        AbsChatLayout.needHideGame = false;
        TitleBarLayout.LoadMode = 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        isActive = true;

        ChatManagerKit.MSG_PAGE_COUNT = 20;
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        //清除数据销毁Activity
        ChatMsgRepository repository = ChatMsgRepository.getInstance();
        // The shared repository's data is released only when its current chat is this one, so data
        // for a different chat that has since taken over is left in place.
        if(repository != null && chatInfo != null && ChatMsgRepository.isCurrentChat(chatInfo.getId())) {
            repository.releaseData();
        }

        // Both statics are cleared so other code no longer sees this chat as open.
        chatId = null;
        isActive = false;
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        DemoLog.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        handleIntent(intent);
        // Posted after the new fragment is shown; ChatFragment reloads order data from this event
        // only while it is resumed.
        EventBus.getDefault().post(new UpdateNoticeEventBus());
    }

    @Override
    public void onResume() {
        AbsChatLayout.needHideGame = false;
        TitleBarLayout.LoadMode = 1;
        DemoLog.i(TAG, "onResume");
        super.onResume();
    }
}
