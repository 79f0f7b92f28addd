/*
 * Callback interface that is handed the MessageInfo of a chat message being drawn.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface IOnCommonMessageDrawListener {
    void onDraw(MessageInfo messageInfo);
}
