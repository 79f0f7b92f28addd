package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationBaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the conversation list: avatar, title, last message and unread count.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationBaseHolder> {
    private List<ConversationInfo> mDataSource = new ArrayList<>();
    private ConversationListLayout.OnItemClickListener mOnItemClickListener;
    private int mItemAvatarRadius = 5;
    private int mType;

    /** Which list this adapter shows (the page that uses it decides the values). */
    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setDataSource(List<ConversationInfo> dataSource) {
        mDataSource = dataSource == null ? new ArrayList<ConversationInfo>() : dataSource;
        notifyDataSetChanged();
    }

    public ConversationInfo getItem(int position) {
        return position >= 0 && position < mDataSource.size() ? mDataSource.get(position) : null;
    }

    public void setOnItemClickListener(ConversationListLayout.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public int getItemAvatarRadius() {
        return mItemAvatarRadius;
    }

    public void setItemAvatarRadius(int radius) {
        mItemAvatarRadius = radius;
    }

    @Override
    public ConversationBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ConversationBaseHolder holder = new CommonHolder(row);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ConversationBaseHolder holder, int position) {
        final ConversationInfo info = mDataSource.get(position);
        holder.layoutViews(info, position);
        holder.rootView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, info);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    static class CommonHolder extends ConversationBaseHolder {
        private final ConversationIconView icon;
        private final TextView title;
        private final TextView lastMessage;
        private final TextView unread;

        CommonHolder(View itemView) {
            super(itemView);
            LinearLayout row = (LinearLayout) itemView;
            int size = (int) (48 * row.getResources().getDisplayMetrics().density);
            icon = new ConversationIconView(row.getContext());
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(row.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(row.getContext());
            lastMessage = new TextView(row.getContext());
            texts.addView(title);
            texts.addView(lastMessage);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            unread = new TextView(row.getContext());
            row.addView(unread);
        }

        @Override
        public void layoutViews(ConversationInfo conversation, int position) {
            icon.setRadius(mAdapter.getItemAvatarRadius());
            icon.setConversation(conversation);
            title.setText(conversation.getTitle());
            Object extra = conversation.getLastMessage() == null ? null : conversation.getLastMessage().getExtra();
            lastMessage.setText(extra == null ? "" : extra.toString());
            unread.setText(conversation.getUnRead() > 0 ? String.valueOf(conversation.getUnRead()) : "");
        }
    }
}
