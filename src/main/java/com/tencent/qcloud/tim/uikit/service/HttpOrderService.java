package com.tencent.qcloud.tim.uikit.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;

import app.net.RequestCallback;

/**
 * The app's order and game-invite HTTP calls, found by ARouter path "/http/UikitOrderHttp".
 */
public interface HttpOrderService extends IProvider {
    void gamePlayerDetail(String godPlayerUid, int gameType, RequestCallback callback);

    void gameOrderDetail(String orderId, RequestCallback callback);

    void gameOrderDetail(String orderId, String godId, RequestCallback callback);

    void sureFinish(String orderId, RequestCallback callback);

    void serviceSoon(String orderId, RequestCallback callback);

    void orderCancel(String orderId, RequestCallback callback);

    void orderAccept(String godId, String userId, RequestCallback callback);

    void inviteGameCallback(CustomMsgStringBean.MessageDataBean bean, int operation, RequestCallback callback);

    void inviteGiftGame(String inviteUserId, String giftLogId, Integer gameType, RequestCallback callback);
}
