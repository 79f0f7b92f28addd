/*
 * Chat content holder that renders a custom message's HTML body in an HtmlTextView. On each bind
 * it applies the configured font size and parses the message payload. It then sets up table spans
 * with a placeholder link text and a list indent scaled by screen density. Taps on anchor tags
 * pass the href to the download service's PerformAction. Setting the HTML comes last, after the
 * spans and the indent have been configured.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.service.ImDownloadHttpService;
import com.tencent.qcloud.tim.uikit.utils.MsgTypeUtils;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import org.sufficientlysecure.htmltextview.ClickableTableSpan;
import org.sufficientlysecure.htmltextview.DrawTableLinkSpan;
import org.sufficientlysecure.htmltextview.OnClickATagListener;

public class MessageHtmlHolder extends MessageContentHolder {
    public HtmlTextView msgBodyText;
    public ImDownloadHttpService mImDownloadHttpService = (ImDownloadHttpService) ARouter.getInstance().build("/http/UikitDownloadHttpService").navigation();

    public MessageHtmlHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {


        return R.layout.message_adapter_content_html;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = (HtmlTextView) rootView.findViewById(R.id.msg_body_htv);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        msgBodyText.setVisibility(View.VISIBLE);
        // A value of 0 means no custom size, so the view keeps its layout default.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }

        CustomMsgStringBean msgStringBean = MsgTypeUtils.getMsgStringBean(msg);

        // Tables are not drawn inline. They are replaced by a link showing "[tap for table]",
        // which uses this class's span.
        msgBodyText.setClickableTableSpan(new ClickableTableSpanImpl());
        final DrawTableLinkSpan drawTableLinkSpan = new DrawTableLinkSpan();
        drawTableLinkSpan.setTableLinkText("[tap for table]");
        msgBodyText.setDrawTableLinkSpan(drawTableLinkSpan);

        DisplayMetrics d = new DisplayMetrics();
        // The indent is 10 dp converted to pixels. For example, a density of 3.0 gives a 30 px
        // indent.
        float factor = TUIKit.getAppContext().getResources().getDisplayMetrics().density;
        msgBodyText.setListIndentPx(10 * factor);
        msgBodyText.setOnClickATagListener(new OnClickATagListener() {
            @Override
            public void onClick(View widget, @Nullable String href) {
                // The href is marked Nullable and is passed on unchanged. Any handling of a null
                // or relative link is up to PerformAction.
                mImDownloadHttpService.PerformAction(href);
            }
        });
        // Called after the span and indent settings so the HTML is laid out with them.
        msgBodyText.setHtml(msgStringBean.getMessageDataBean().getHtml());
    }

    public class ClickableTableSpanImpl extends ClickableTableSpan {


        @Override
        public ClickableTableSpan newInstance() {
            // Returns a new instance of this subclass each time a table span is created.
            return new ClickableTableSpanImpl();
        }

        @Override
        public void onClick(View view) {

        }
    }


}
