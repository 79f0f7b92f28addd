/*
 * Chat content holder for a custom message that carries an HTML body and a WeChat id. The base
 * holder asks getVariableLayout for the layout and initVariableViews to bind the three text views
 * from rootView, then calls layoutVariableViews on each bind. That method styles the body, fills
 * both fields from the parsed message data and sets click listeners on all three views. Each
 * listener passes the WeChat id text currently shown to the download service's CopyAndGoWeChat.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.service.ImDownloadHttpService;
import com.tencent.qcloud.tim.uikit.utils.MsgTypeUtils;

import org.sufficientlysecure.htmltextview.ClickableTableSpan;

public class MessageGameBusinessHolder extends MessageContentHolder {
    public TextView mWeChatIdTv;
    public TextView msgBodyText;
    public TextView mCopyAndGoTv;
    /**
     * Resolved through ARouter by route path when each holder is created, so every holder instance
     * looks up its own reference.
     */
    public ImDownloadHttpService mImDownloadHttpService = (ImDownloadHttpService) ARouter.getInstance().build("/http/UikitDownloadHttpService").navigation();

    public MessageGameBusinessHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {

        return R.layout.message_adapter_content_game_business;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = (TextView) rootView.findViewById(R.id.msg_body_htv);
        mWeChatIdTv = (TextView) rootView.findViewById(R.id.msg_we_chat_tv);
        mCopyAndGoTv = (TextView) rootView.findViewById(R.id.msg_copy_go_tv);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        msgBodyText.setVisibility(View.VISIBLE);
        // A size or colour of 0 means no custom value was configured, and the layout's default is
        // kept.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
        // Own messages use the right-side colour and received messages use the left-side colour,
        // matching the side each bubble sits on.
        if (msg.isSelf()) {
            if (properties.getRightChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getRightChatContentFontColor());
            }
        } else {
            if (properties.getLeftChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
            }
        }
        // Parses the custom payload of this message. The HTML and the WeChat id both come from its
        // message data bean.
        CustomMsgStringBean msgStringBean = MsgTypeUtils.getMsgStringBean(msg);

        msgBodyText.setText(Html.fromHtml(msgStringBean.getMessageDataBean().getHtml()));


        mWeChatIdTv.setText(msgStringBean.getMessageDataBean().getWechat());
        // Each listener reads mWeChatIdTv's text at click time rather than capturing it. A
        // recycled holder therefore always acts on the id from its latest bind, because these
        // listeners are replaced on every bind.
        mWeChatIdTv.setOnClickListener(v -> {
            mImDownloadHttpService.CopyAndGoWeChat(mWeChatIdTv.getText().toString());

        });
        mCopyAndGoTv.setOnClickListener(v -> {
            mImDownloadHttpService.CopyAndGoWeChat(mWeChatIdTv.getText().toString());
        });
        msgBodyText.setOnClickListener(v -> {
            mImDownloadHttpService.CopyAndGoWeChat(mWeChatIdTv.getText().toString());
        });
    }

    public class ClickableTableSpanImpl extends ClickableTableSpan {


        @Override
        public ClickableTableSpan newInstance() {
            // Gives back a fresh instance of this same subclass whenever the span type asks for a
            // new copy.
            return new ClickableTableSpanImpl();
        }

        @Override
        public void onClick(View view) {

        }
    }


}
