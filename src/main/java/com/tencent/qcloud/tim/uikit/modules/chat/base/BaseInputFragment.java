package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

/**
 * A panel shown under the chat input (game list, common words, ...).
 */
public class BaseInputFragment extends BaseFragment {
    private ChatLayout mChatLayout;

    /** The chat the panel sends into; null until the panel is attached to one. */
    public ChatLayout getChatLayout() {
        return mChatLayout;
    }

    public void setChatLayout(ChatLayout chatLayout) {
        mChatLayout = chatLayout;
    }
}
