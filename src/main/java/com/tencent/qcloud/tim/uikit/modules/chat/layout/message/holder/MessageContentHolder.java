package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * A message row whose content a subclass provides: getVariableLayout() is inflated into the row
 * (0: the subclass builds its views in initVariableViews()), and layoutVariableViews() fills it.
 * Custom views are added to the row through addMessageContentView.
 */
public abstract class MessageContentHolder extends MessageBaseHolder implements ICustomMessageViewGroup {

    public MessageContentHolder(View itemView) {
        super(itemView);
        int layout = getVariableLayout();
        if (layout != 0 && rootView instanceof ViewGroup) {
            LayoutInflater.from(rootView.getContext()).inflate(layout, (ViewGroup) rootView, true);
        }
        initVariableViews();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        if (onItemClickListener != null) {
            rootView.setOnLongClickListener(v -> {
                onItemClickListener.onMessageLongClick(v, position, msg);
                return true;
            });
        }
        layoutVariableViews(msg, position);
    }

    @Override
    public void addMessageContentView(View view) {
        if (view != null && rootView instanceof ViewGroup) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ((ViewGroup) rootView).addView(view);
        }
    }
}
