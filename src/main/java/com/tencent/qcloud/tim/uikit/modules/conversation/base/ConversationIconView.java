package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * A conversation's avatar: its first icon url, with rounded corners.
 */
public class ConversationIconView extends AppCompatImageView {
    private int mRadius;

    public ConversationIconView(Context context) {
        super(context);
    }

    public ConversationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    public void setConversation(ConversationInfo conversation) {
        if (conversation == null || conversation.getIconUrlList() == null || conversation.getIconUrlList().isEmpty()) {
            setImageDrawable(null);
            return;
        }
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(Math.max(1, mRadius)));
        Glide.with(getContext()).load(conversation.getIconUrlList().get(0)).apply(options).into(this);
    }
}
