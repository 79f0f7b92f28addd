package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the chat page layout.
 */
public abstract class AbsChatLayout extends LinearLayout {
    /** The open chat hides game entries (game invites are answered elsewhere). */
    public static boolean needHideGame;

    public AbsChatLayout(Context context) {
        super(context);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnChatCallback {
        void onSuccess();

        void onFail();
    }
}
