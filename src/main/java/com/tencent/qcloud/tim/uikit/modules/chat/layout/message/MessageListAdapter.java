package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.bean.MsgHeaderInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the message list: text-like messages as their text, custom ones drawn by the app's
 * IOnCustomMessageDrawListener.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageBaseHolder> {
    /** Game invite states changed in this session, by order id. */
    public static Map<String, Integer> mGameInviteMap = new HashMap<>();
    /** Gift data changed in this session (e.g. received), by gift log id. */
    public static Map<String, CustomMsgStringBean.MessageDataBean> mGiftMap = new HashMap<>();

    private List<MessageInfo> mDataSource = new ArrayList<>();
    private MessageLayout.OnItemClickListener mOnItemClickListener;
    private IOnCustomMessageDrawListener mOnCustomMessageDrawListener;

    /** The other user's profile card (voice intro, photos) shown with the chat. */
    public MsgHeaderInfoBean headerInfoBean;

    public void setHeaderInfoBean(MsgHeaderInfoBean headerInfoBean) {
        this.headerInfoBean = headerInfoBean;
        notifyDataSetChanged();
    }

    public void setDataSource(List<MessageInfo> dataSource) {
        mDataSource = dataSource == null ? new ArrayList<MessageInfo>() : dataSource;
        notifyDataSetChanged();
    }

    public List<MessageInfo> getDataSource() {
        return mDataSource;
    }

    public MessageInfo getItem(int position) {
        return position >= 0 && position < mDataSource.size() ? mDataSource.get(position) : null;
    }

    public void setOnItemClickListener(MessageLayout.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return mDataSource.get(position).getMsgType();
    }

    @Override
    public MessageBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        MessageBaseHolder holder = new TextHolder(row);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MessageBaseHolder holder, int position) {
        holder.setOnItemClickListener(mOnItemClickListener);
        MessageInfo info = mDataSource.get(position);
        holder.layoutViews(info, position);
        if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && mOnCustomMessageDrawListener != null
                && holder instanceof MessageContentHolder) {
            mOnCustomMessageDrawListener.onDraw((MessageContentHolder) holder, info);
        }
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }

    static class TextHolder extends MessageContentHolder {
        private TextView text;
        private ColorStateList defaultTextColors;

        TextHolder(View itemView) {
            super(itemView);
        }

        @Override
        public int getVariableLayout() {
            return 0;
        }

        @Override
        public void initVariableViews() {
            text = new TextView(rootView.getContext());
            defaultTextColors = text.getTextColors();
            addMessageContentView(text);
        }

        @Override
        public void layoutVariableViews(MessageInfo msg, int position) {
            ViewGroup row = (ViewGroup) rootView;
            for (int i = row.getChildCount() - 1; i > 0; i--) {
                row.removeViewAt(i);
            }
            text.setText(msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM || msg.getExtra() == null ? "" : msg.getExtra().toString());
            if (properties.getChatContextFontSize() != 0) {
                text.setTextSize(properties.getChatContextFontSize());
            }
            int color = msg.isSelf() ? properties.getRightChatContentFontColor() : properties.getLeftChatContentFontColor();
            if (color != 0) {
                text.setTextColor(color);
            } else {
                text.setTextColor(defaultTextColors);
            }
        }
    }
}
