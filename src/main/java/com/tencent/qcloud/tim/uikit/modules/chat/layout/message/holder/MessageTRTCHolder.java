/*
 * Renders a call-record chat message as a single text line with an icon beside it.
 * layoutVariableViews parses the message's custom payload into a CustomMsgStringBean and then
 * parses its msg_data into a CallMsgModel. It builds a prefix from who sent the record and who
 * started the call, appends a status or duration text chosen by msg_type_desc, and puts an icon on
 * the right for own messages or on the left for the other side's messages. initVariableViews must
 * run before layoutVariableViews, because it binds msgBodyText from the layout that
 * getVariableLayout returns.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.bean.CallMsgModel;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.config.CustomMsgConfig;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.MsgTypeUtils;

import app.ui.stack.ActivityStackManager;
import app.json.JsonUtils;
import app.util.DateUtils;

/**
 * 定制Holder
 */
public class MessageTRTCHolder extends MessageContentHolder {

    /**
     * Bound in initVariableViews to msg_body_tv; layoutVariableViews sets its text, size, colour
     * and compound drawable on every bind.
     */
    public TextView msgBodyText;

    public MessageTRTCHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        // Reuses the plain text message layout, so msg_body_tv must exist in it for
        // initVariableViews to find.
        return R.layout.message_adapter_content_text;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {

        msgBodyText.setVisibility(View.VISIBLE);
        // This first text comes from msg.getExtra(); the setText calls below replace it with the
        // built call text.
        FaceManager.handlerEmojiText(msgBodyText, msg.getExtra().toString(), false);
        // A configured size of 0 means none is set, so the layout's own text size stays.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }

        CustomMsgStringBean stringBean = MsgTypeUtils.getMsgStringBean(msg);
        // msg_data is a JSON string nested inside the custom message; its f_uid, len and media_tp
        // drive everything below.
        CallMsgModel callMsgModel = JsonUtils.parseString(stringBean.getMsg_data(), CallMsgModel.class);

        final StringBuilder content = new StringBuilder();
        Drawable drawable;

        // Both first two branches add one space, so the prefix marks only the mixed case. For
        // example, an own message whose sender is f_uid "42" with a cancel type gives "  已取消 ",
        // while an own message whose f_uid differs and has a reject type gives " 对方已拒绝 ".
        if (msg.isSelf() && msg.getFromUser().equals(String.valueOf(callMsgModel.getF_uid()))) {
            content.append(" ");
        } else if (!msg.isSelf() && !msg.getFromUser().equals(String.valueOf(callMsgModel.getF_uid()))) {
            content.append(" ");
        } else {
            // The end-of-call record gets no " 对方" prefix, because its text is a duration rather
            // than an action by one side.
            if (stringBean.getMsg_type_desc() != CustomMsgConfig.TX_MSG_VIDEO_CHAT_INVITE_END) {
                content.append(" 对方");
            }
        }

        // Both branches append the same status texts; they differ only in the colour source and
        // the side and choice of the icon.
        if (msg.isSelf()) {
            switch (stringBean.getMsg_type_desc()) {
                case CustomMsgConfig.TX_MSG_VIDEO_CHAT_INVITE_CANCEL:
                    content.append("已取消 ");
                    break;
                case CustomMsgConfig.TX_MSG_VIDEO_CHAT_INVITE_REJECT:
                    content.append("已拒绝 ");
                    break;
                case CustomMsgConfig.TX_MSG_VIDEO_CHAT_INVITE_NO_RESPONSE:
                    content.append("未接听 ");
                    break;
                case CustomMsgConfig.TX_MSG_VIDEO_CHAT_INVITE_END:
                    // len is formatted by DateUtils.formatDuration and placed between the fixed
                    // label and a trailing space.
                    content.append(String.format(" 聊天时长  %s ", DateUtils.formatDuration(callMsgModel.getLen())));
                    break;
                case CustomMsgConfig.TX_MSG_VIDEO_CHAT_INVITE:
                    break;
                default:
                    break;
            }

            // Plain setText, so emoji handling does not apply to this call text.
            msgBodyText.setText(content.toString());

            // 设置自己的发送文本字体颜色
            if (properties.getRightChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getRightChatContentFontColor());
            }
            // media_tp 1 selects ic_trtc_my and every other value selects ic_trtc_my1; the other
            // side's branch makes the same 1-versus-rest split with its own icons.
            switch (callMsgModel.getMedia_tp()) {
                case 1:
                    // The drawable is loaded through the activity currently on top of
                    // ActivityStackManager's stack, not through the item view's context.
                    drawable = ContextCompat.getDrawable(ActivityStackManager.getInstance().getTopActivity(), R.drawable.ic_trtc_my);
                    break;
                default:
                    drawable = ContextCompat.getDrawable(ActivityStackManager.getInstance().getTopActivity(), R.drawable.ic_trtc_my1);
                    break;
            }
            // An end (right) drawable for own messages, mirrored at start (left) for incoming ones
            // further down.
            msgBodyText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        } else {
            switch (stringBean.getMsg_type_desc()) {
                case CustomMsgConfig.TX_MSG_VIDEO_CHAT_INVITE_CANCEL:
                    content.append("已取消 ");
                    break;
                case CustomMsgConfig.TX_MSG_VIDEO_CHAT_INVITE_REJECT:
                    content.append("已拒绝 ");
                    break;
                case CustomMsgConfig.TX_MSG_VIDEO_CHAT_INVITE_NO_RESPONSE:
                    content.append("未接听 ");
                    break;
                case CustomMsgConfig.TX_MSG_VIDEO_CHAT_INVITE_END:
                    content.append(String.format(" 聊天时长  %s ", DateUtils.formatDuration(callMsgModel.getLen())));
                    break;
                case CustomMsgConfig.TX_MSG_VIDEO_CHAT_INVITE:
                    break;
                default:
                    break;
            }
            msgBodyText.setText(content.toString());

            // 设置对方的发送文本字体颜色
            if (properties.getLeftChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
            }
            switch (callMsgModel.getMedia_tp()) {
                case 1:
                    drawable = ContextCompat.getDrawable(ActivityStackManager.getInstance().getTopActivity(), R.drawable.ic_trtc_other1);
                    break;
                default:
                    drawable = ContextCompat.getDrawable(ActivityStackManager.getInstance().getTopActivity(), R.drawable.ic_trtc_other);
                    break;
            }
            msgBodyText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        msgBodyText.setOnClickListener(v -> {

        });

    }
}
