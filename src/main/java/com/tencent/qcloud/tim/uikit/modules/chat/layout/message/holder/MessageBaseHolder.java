package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * A row of the message list.
 */
public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public MessageListAdapter mAdapter;
    public MessageLayoutUI.Properties properties = MessageLayoutUI.Properties.getInstance();
    public MessageLayout.OnItemClickListener onItemClickListener;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public void setAdapter(MessageListAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public abstract void layoutViews(MessageInfo msg, int position);
}
