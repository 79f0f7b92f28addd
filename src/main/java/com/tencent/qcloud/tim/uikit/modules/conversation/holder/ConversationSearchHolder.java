/*
 * Binds one conversation row in a search result list, showing only a title and an avatar. The
 * constructor looks up both views once, and layoutViews fills them for each bind. The avatar
 * corner radius comes from the adapter the holder belongs to.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationSearchHolder extends ConversationBaseHolder {
    public ConversationIconView conversationIconView;
    public TextView titleText;

    public ConversationSearchHolder(View itemView) {
        super(itemView);
        conversationIconView = rootView.findViewById(R.id.conversation_icon);
        titleText = rootView.findViewById(R.id.conversation_title);
    }

    @Override
    public void layoutViews(ConversationInfo conversation, int position) {
        titleText.setText(conversation.getTitle());
        // The radius is read from mAdapter on every bind, so mAdapter must be set before
        // layoutViews runs.
        conversationIconView.setRadius(mAdapter.getItemAvatarRadius());
        // 设置头像
        if (conversation.getIconUrlList() != null) {
            conversationIconView.setConversation(conversation);
        }
    }
}
