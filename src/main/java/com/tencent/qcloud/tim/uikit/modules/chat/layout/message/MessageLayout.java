package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * The chat's message list, oldest at the top.
 */
public class MessageLayout extends MessageLayoutUI {
    private OnItemClickListener mOnItemClickListener;
    private OnSymbolClickListener mOnSymbolClickListener;
    private boolean mIsGod;
    private boolean mInKing;
    private boolean mInLive;
    private android.graphics.drawable.Drawable mLeftBubble;
    private android.graphics.drawable.Drawable mRightBubble;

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

    public MessageListAdapter getmAdapter() {
        return getAdapter() instanceof MessageListAdapter ? (MessageListAdapter) getAdapter() : null;
    }

    /** The peer is a game companion (god). */
    public void setIsGod(boolean isGod) {
        mIsGod = isGod;
    }

    /** The peer is in a voice room now. */
    public void setInKing(boolean inKing) {
        mInKing = inKing;
    }

    public boolean getInKing() {
        return mInKing;
    }

    /** The peer is live now. */
    public void setInLive(boolean inLive) {
        mInLive = inLive;
    }

    public boolean getInLive() {
        return mInLive;
    }

    public void setLeftBubble(android.graphics.drawable.Drawable bubble) {
        mLeftBubble = bubble;
    }

    public void setRightBubble(android.graphics.drawable.Drawable bubble) {
        mRightBubble = bubble;
    }

    public void setOnSymbolClickListener(OnSymbolClickListener listener) {
        mOnSymbolClickListener = listener;
    }

    /** The long-press menu of a message: copy its text, delete it, withdraw an own sent one. */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        android.widget.PopupMenu menu = new android.widget.PopupMenu(getContext(), view);
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            menu.getMenu().add(0, 1, 0, "复制");
        }
        menu.getMenu().add(0, 2, 1, "删除");
        if (messageInfo.isSelf() && messageInfo.getStatus() == MessageInfo.MSG_STATUS_SEND_SUCCESS && messageInfo.checkMsgKey()) {
            menu.getMenu().add(0, 3, 2, "撤回");
        }
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 3) {
                C2CChatManagerKit.getInstance().revokeMessage(messageInfo, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        MessageListAdapter adapter = getmAdapter();
                        if (adapter != null && adapter.getDataSource().indexOf(messageInfo) >= 0) {
                            adapter.notifyItemChanged(adapter.getDataSource().indexOf(messageInfo));
                        }
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        ToastUtil.toastShortMessage(errMsg);
                    }
                });
            } else if (item.getItemId() == 1) {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(android.content.ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
                }
            } else if (item.getItemId() == 2 && messageInfo.getTIMMessage() != null && messageInfo.getTIMMessage().remove()) {
                MessageListAdapter adapter = getmAdapter();
                if (adapter != null) {
                    int position = adapter.getDataSource().indexOf(messageInfo);
                    if (position >= 0) {
                        adapter.getDataSource().remove(position);
                        adapter.notifyItemRemoved(position);
                    }
                }
            }
            return true;
        });
        menu.show();
    }

    public void scrollToEnd() {
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    /** Tapping the chat's gift symbol. */
    public interface OnSymbolClickListener {
        void onSymbolClick();
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }
}
