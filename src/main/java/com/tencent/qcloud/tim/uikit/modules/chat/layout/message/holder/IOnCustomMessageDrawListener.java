package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Draws the app's custom messages into their rows.
 */
public interface IOnCustomMessageDrawListener {
    void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
}
