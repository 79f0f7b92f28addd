package com.tencent.qcloud.tim.uikit.modules.chat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.bean.MsgBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.service.HttpService;

import app.json.JsonUtils;
import app.net.RequestCallback;

/**
 * The open one-to-one chat. Game chat messages are charged, so they go through the app's server
 * (HttpService), which answers code 4030 when the coins don't cover them: then the coin
 * recharge hook runs. The user's own messages (not the app's custom ones) cost what the peer asks
 * per message: the server says first whether the coins cover it (msgNeedFee), and when they don't
 * the recharge hook runs and the message is not sent. A sent message is withdrawn through the
 * server too (revokeMessage).
 */
public class C2CChatManagerKit extends ChatManagerKit {
    private static final String TAG = C2CChatManagerKit.class.getSimpleName();
    /** Reply code of a charged message that the user's coins don't cover. */
    public static final int CODE_NO_COINS = 4030;
    private static C2CChatManagerKit sInstance;

    public HttpService mHttpService;
    private Runnable mShowAloneMoeCoinPayDialog;

    public static synchronized C2CChatManagerKit getInstance() {
        if (sInstance == null) {
            sInstance = new C2CChatManagerKit();
        }
        return sInstance;
    }

    private C2CChatManagerKit() {
    }

    public void setHttpService(HttpService httpService) {
        mHttpService = httpService;
    }

    public void setShowAloneMoeCoinPayDialog(Runnable showAloneMoeCoinPayDialog) {
        mShowAloneMoeCoinPayDialog = showAloneMoeCoinPayDialog;
    }

    private HttpService httpService() {
        if (mHttpService == null) {
            mHttpService = (HttpService) ARouter.getInstance().build("/http/UikitHttp").navigation();
        }
        return mHttpService;
    }

    @Override
    public void sendMessage(final MessageInfo message, final boolean retry, final IUIKitCallBack callBack) {
        if (message == null || message.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM
                || mCurrentChatInfo == null || mCurrentChatInfo.getType() != TIMConversationType.C2C) {
            super.sendMessage(message, retry, callBack);
            return;
        }
        final TIMConversation conversation = mCurrentConversation;
        httpService().msgNeedFee(new RequestCallback() {
            @Override
            public void httpSuccess(String json, int code) {
                send(conversation, message, callBack);
            }

            @Override
            public void httpFail(String json, int code) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                if (mShowAloneMoeCoinPayDialog != null) {
                    mShowAloneMoeCoinPayDialog.run();
                }
                if (callBack != null) {
                    callBack.onError(TAG, CODE_NO_COINS, "");
                }
            }
        });
    }

    /** Withdraws the user's sent message; then it shows as withdrawn. */
    public void revokeMessage(final MessageInfo message, final IUIKitCallBack callBack) {
        httpService().revokeMessage(message, new RequestCallback() {
            @Override
            public void httpSuccess(String json, int code) {
                MsgBean bean = JsonUtils.parseString(json, MsgBean.class);
                if (bean == null || !"ok".equals(bean.getStatus())) {
                    callBack.onError(TAG, bean == null ? code : bean.getCode(), bean == null ? "" : bean.getMsg());
                    return;
                }
                MessageInfoUtil.markRevoked(message);
                callBack.onSuccess(message);
            }

            @Override
            public void httpFail(String error, int code) {
                callBack.onError(TAG, code, error);
            }
        });
    }

    /** Sends a game chat message through the server, charged as charge says. */
    public void sendGameChatMsg(final MessageInfo message, int charge, boolean retry, final IUIKitCallBack callBack) {
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        httpService().sendGameChatMsg(message, charge, new RequestCallback() {
            @Override
            public void httpSuccess(String jsonData, int code) {
                MsgBean bean = null;
                try {
                    bean = new Gson().fromJson(jsonData, MsgBean.class);
                } catch (RuntimeException e) {
                    bean = null;
                }
                if (bean != null && "ok".equals(bean.getStatus())) {
                    message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                    if (callBack != null) {
                        callBack.onSuccess(message);
                    }
                    return;
                }
                message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                int errCode = bean == null ? code : bean.getCode();
                if (errCode == CODE_NO_COINS && mShowAloneMoeCoinPayDialog != null) {
                    mShowAloneMoeCoinPayDialog.run();
                }
                if (callBack != null) {
                    callBack.onError(TAG, errCode, bean == null ? "" : bean.getMsg());
                }
            }

            @Override
            public void httpFail(String error, int code) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                if (callBack != null) {
                    callBack.onError(TAG, code, error);
                }
            }
        });
    }
}
