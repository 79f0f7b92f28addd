package com.tencent.qcloud.tim.uikit.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.net.RequestCallback;

/**
 * The app's chat HTTP calls that the chat kit uses, found by ARouter path "/http/UikitHttp".
 */
public interface HttpService extends IProvider {
    boolean isComplete();

    int getKeNv();

    int getQunOwner();

    int getSociatyOwner();

    String getUid();

    void testData(RequestCallback call);

    void chatLock(String uid, RequestCallback call);

    void getOtherDetail(String toUid, RequestCallback call);

    String getRemarkName(String uid);

    void msgNeedFee(RequestCallback call);

    void onReceiveMsg(MessageInfo info);

    void receiveFarmRedMsg(String fromUid, String redId, RequestCallback call);

    void receiveGiftMsg(CustomMsgStringBean.MessageDataBean data, RequestCallback call);

    void revokeMessage(MessageInfo info, RequestCallback call);

    void sendAudioMsg(MessageInfo voice, boolean sender, RequestCallback call);

    void sendCustomMsg(MessageInfo info, RequestCallback call);

    void sendGameAudioMsg(String to_uid, int charge, MessageInfo info, RequestCallback call);

    void sendGameChatMsg(MessageInfo info, int charge, RequestCallback call);

    void sendGiftMsg(MessageInfo info, RequestCallback call);

    void sendImageMsg(MessageInfo image, boolean sender, RequestCallback call);

    void sendImageMsg2(MessageInfo image, boolean sender, RequestCallback call);

    void sendTextMsg(String text, boolean sender, RequestCallback call);

    void sendVideoMsg(MessageInfo video, boolean sender, RequestCallback call);

    void SendXiaomeng();

    void unLockChat(String uid, RequestCallback call);

    void updateMengBlance(long meng_blance);
}
