package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * The conversation list view.
 */
public class ConversationListLayout extends RecyclerView {
    private OnItemClickListener mOnItemClickListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof ConversationListAdapter) {
            ((ConversationListAdapter) adapter).setOnItemClickListener(mOnItemClickListener);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (getAdapter() instanceof ConversationListAdapter) {
            ((ConversationListAdapter) getAdapter()).setOnItemClickListener(listener);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ConversationInfo conversationInfo);
    }
}
