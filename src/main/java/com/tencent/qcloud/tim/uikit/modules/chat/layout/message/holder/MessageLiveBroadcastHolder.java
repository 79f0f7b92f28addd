/*
 * Chat content holder for invitation cards. Each bind decodes the custom element's bytes as JSON
 * into a root bean, then parses its msg_data string a second time. That second parse uses one of
 * two bean types, chosen by the second message type. Both types are read as TextImage to fill the
 * image, title and text. A card click opens the king room or the live room through the download
 * service, with clicks within 2 seconds of the last accepted one ignored. The invite icon's frame
 * animation is started if it is not already running.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.bean.msg_analysis.KingInvitationBean;
import com.tencent.qcloud.tim.uikit.bean.msg_analysis.LiveInvitationBean;
import com.tencent.qcloud.tim.uikit.bean.msg_analysis.MsgAnalysisRootBean;
import com.tencent.qcloud.tim.uikit.bean.msg_analysis.TextImage;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.config.CustomMsgConfig;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.service.ImDownloadHttpService;

import org.sufficientlysecure.htmltextview.ClickableTableSpan;

public class MessageLiveBroadcastHolder extends MessageContentHolder {
    public TextView textView, textView1;
    public String roomID;
    /**
     * Time in milliseconds of the last accepted card click. It lives on the holder, so the
     * 2-second window also spans rebinds of a recycled holder to other messages.
     */
    public long lastTime = 0;

    public ImageView imageView;
    public View parentView;
    public ImageView mLiveInviteAni;
    public ImageView LiveVsImg;
    public ImDownloadHttpService mImDownloadHttpService = (ImDownloadHttpService) ARouter.getInstance().build("/http/UikitDownloadHttpService").navigation();

    public MessageLiveBroadcastHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_live_broadcast;
    }

    @Override
    public void initVariableViews() {
        textView1 = (TextView) rootView.findViewById(R.id.live_title1);
        imageView = (ImageView) rootView.findViewById(R.id.live_img);
        textView = (TextView) rootView.findViewById(R.id.live_text);
        parentView = rootView.findViewById(R.id.live_root);
        mLiveInviteAni = rootView.findViewById(R.id.live_invite_img);
        LiveVsImg = rootView.findViewById(R.id.live_vs_img);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        // The cast means this holder must only be bound to messages whose element is a
        // TIMCustomElem.
        TIMCustomElem elem = (TIMCustomElem) msg.getElement();
        // The bytes are decoded with the platform default charset.
        String data = new String(elem.getData());
        Gson gson = new Gson();
        MsgAnalysisRootBean msgAnalysisRootBean = gson.fromJson(data, MsgAnalysisRootBean.class);
        TextImage text=null;
        //84-king邀请   85-主播邀请
        if (msgAnalysisRootBean.getSecond_msg_type() == CustomMsgConfig.TX_KING_BROADCAST) {
            // Only the king invitation shows the VS badge. INVISIBLE in the other branch hides it
            // but keeps its space, so the layout does not shift between the two card types.
            text = gson.fromJson(msgAnalysisRootBean.getMsg_data(), KingInvitationBean.class);
            LiveVsImg.setVisibility(View.VISIBLE);
        } else {
            text = gson.fromJson(msgAnalysisRootBean.getMsg_data(), LiveInvitationBean.class);
            LiveVsImg.setVisibility(View.INVISIBLE);
        }

        // Loads the cover with corners rounded to a radius of 24.
        GlideEngine.loadCornerImage(imageView, text.getImageUrl(), null, 24.0F);
        textView1.setText(text.getTitleStr());
        textView.setText(text.getTextStr());
        // The lambda needs an effectively final reference, and text is assigned more than once
        // above.
        TextImage finalText = text;
        parentView.setOnClickListener((v) -> {
            // For example, a click at 10000 ms is accepted and stored. A click at 11500 ms is a
            // gap of 1500 and is dropped, and one at 12100 ms is a gap of 2100 and is accepted.
            if (System.currentTimeMillis() - lastTime > 2000) {
                lastTime = System.currentTimeMillis();
                // Types other than the two listed still update lastTime but open nothing. The king
                // cast holds because that same type was parsed as KingInvitationBean above.
                switch (msgAnalysisRootBean.getSecond_msg_type()) {
                    case CustomMsgConfig.TX_KING_BROADCAST:
                        mImDownloadHttpService.goKingRoom(msg.getFromUser(), ((KingInvitationBean) finalText).getRoom_id());
                        break;
                    case CustomMsgConfig.TX_LIVE_BROADCAST:
                        // The live room is looked up from the sender's id, whereas the king room
                        // uses the room_id carried in the payload.
                        mImDownloadHttpService.goLiveRoom(rootView.getContext(), msg.getFromUser());
                        break;
                }
            }
        });
        // The invite image's background must be an AnimationDrawable. Starting it only when it is
        // not running avoids restarting the animation from its first frame on every rebind.
        AnimationDrawable animationDrawable = (AnimationDrawable) mLiveInviteAni.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    public class ClickableTableSpanImpl extends ClickableTableSpan {

        @Override
        public ClickableTableSpan newInstance() {
            // Returns a new instance of this subclass whenever a fresh span is requested.
            return new ClickableTableSpanImpl();
        }

        @Override
        public void onClick(View view) {
        }
    }


}
