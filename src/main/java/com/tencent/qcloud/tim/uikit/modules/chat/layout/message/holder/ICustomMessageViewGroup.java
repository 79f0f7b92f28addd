package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

/**
 * A message row that custom message views are added to.
 */
public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);
}
