package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * The chat's message list, oldest at the top.
 */
public class MessageLayout extends MessageLayoutUI {
    private OnItemClickListener mOnItemClickListener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (getAdapter() instanceof MessageListAdapter) {
            ((MessageListAdapter) getAdapter()).setOnItemClickListener(listener);
        }
    }

    @Override
    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        super.setOnCustomMessageDrawListener(listener);
        if (getAdapter() instanceof MessageListAdapter) {
            ((MessageListAdapter) getAdapter()).setOnCustomMessageDrawListener(listener);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void scrollToEnd() {
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }
}
