/*
 * Implements the order service by turning each call into one JSON POST. A method builds a
 * parameter map, serializes it with JsonUtils, wraps it with HttpUtils.requestJson and enqueues it
 * through RequestHelper to a URL taken from AppConfig. The reply comes back through an anonymous
 * RequestCallback that forwards to the caller's callback. Four methods (sureFinish, serviceSoon,
 * orderCancel, orderAccept) also parse the body and forward success only when status is "ok",
 * toasting otherwise; the rest forward every success unchanged. The class holds no fields, so
 * calls share no state and need no particular order.
 */
package com.draravia.fruit.http;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draravia.corelib.bean.BaseResponse;
import com.draravia.ydd.bean.BaseBean;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import app.net.RequestCallback;
import com.tencent.qcloud.tim.uikit.service.HttpOrderService;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.config2.AppConfig;
import app.json.JsonUtils;
import app.log.LongLogger;
import app.net.RequestCallback;
import app.net.RequestHelper;
import app.net2.HttpUtils;
import app.util.EmptyChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * The ARouter path lets other modules obtain this implementation by path alone, so changing the
 * string breaks any lookup still using the old path.
 */
@Route(path = "/http/UikitOrderHttp")
public class UikitOrderHttp implements HttpOrderService {
    /**
     * Nothing is prepared here, because every request method reaches HttpUtils, RequestHelper and
     * AppConfig statically, so the context goes unused.
     */
    @Override
    public void init(Context app) {
    }
    /**
     * @param godPlayerUid 陪玩id
     * @param gameType     游戏类型
     */
    @Override
    public void gamePlayerDetail(String godPlayerUid, int gameType, @NonNull RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("godPlayerUid", godPlayerUid);
        // A gameType of 0 leaves the key out. For example, ("42", 0) sends only godPlayerUid,
        // while ("42", 3) also sends gameType 3.
        if (gameType != 0) {
            params.put("gameType", gameType);
        }
        String json = JsonUtils.toJson(params);
        // The URL is plain concatenation with no leading slash on the path, so AppConfig.baseUrl
        // must end with one for the endpoint to join correctly.
        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl1(AppConfig.baseUrl + "game/god/player/detail", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String error, int type) {
                // Failures pass through with the original error text and type, and nothing is
                // shown to the user here.
                callback.httpFail(error, type);
            }

            @Override
            public void httpSuccess(String result, int code) {
                // The raw body is handed on unparsed, so the caller must check the server status
                // itself.
                callback.httpSuccess(result, code);
            }
        });
    }

    @Override
    public void gameOrderDetail(String orderId, @NonNull RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl1(AppConfig.baseUrl + "game/order/detail", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String error, int type) {
                callback.httpFail(error, type);
            }

            @Override
            public void httpSuccess(String result, int code) {
                callback.httpSuccess(result, code);
            }
        });
    }


    @Override
    public void gameOrderDetail(String orderId, String godId, @NonNull RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The body carries godId alone and goes to game/order/orderDetail, a different endpoint
        // from the single-argument overload's game/order/detail.
        params.put("godId", godId);
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl1(AppConfig.baseUrl + "game/order/orderDetail", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String error, int type) {
                callback.httpFail(error, type);
            }

            @Override
            public void httpSuccess(String result, int code) {
                callback.httpSuccess(result, code);
            }
        });
    }

    @Override
    public void sureFinish(String orderId, @NonNull RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl1(AppConfig.baseUrl + "game/order/finish", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String error, int type) {
                callback.httpFail(error, type);
            }

            @Override
            public void httpSuccess(String result, int code) {
                // When parsing yields null, the fixed fallback toast is shown instead of a server
                // message.
                BaseResponse bean = JsonUtils.parseString(result, BaseResponse.class);
                // The "ok".equals form makes a null status count as failure instead of throwing.
                // On any non-ok reply the caller's callback receives neither httpSuccess nor
                // httpFail, so a caller waiting on one of them to reset its UI is never told.
                if (bean != null && "ok".equals(bean.getStatus())) {
                    callback.httpSuccess(result, code);
                } else {
                    if (bean != null) {
                        // The server's msg is shown as given, and the callback is still not
                        // called.
                        ToastUtil.toastLongMessage(bean.getMsg());
                    } else {
                        ToastUtil.toastLongMessage("订单信息获取失败");
                    }
                }
            }
        });
    }

    @Override
    public void serviceSoon(String orderId, @NonNull RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl1(AppConfig.baseUrl + "game/order/god/start/now", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String error, int type) {
                callback.httpFail(error, type);
            }

            @Override
            public void httpSuccess(String result, int code) {
                BaseResponse bean = JsonUtils.parseString(result, BaseResponse.class);
                // This applies the same rule as sureFinish: a non-ok reply ends in a toast and
                // never reaches the caller.
                if (bean != null && "ok".equals(bean.getStatus())) {
                    callback.httpSuccess(result, code);
                } else {
                    if (bean != null) {
                        ToastUtil.toastLongMessage(bean.getMsg());
                    } else {
                        ToastUtil.toastLongMessage("订单信息获取失败");
                    }
                }
            }
        });
    }

    @Override
    public void orderCancel(String orderId, @NonNull RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl1(AppConfig.baseUrl + "game/order/refund", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String error, int type) {
                callback.httpFail(error, type);
            }

            @Override
            public void httpSuccess(String result, int code) {
                BaseResponse bean = JsonUtils.parseString(result, BaseResponse.class);
                // The same status gate applies to the refund endpoint, so the caller only hears of
                // a cancel that the server reported as "ok".
                if (bean != null && "ok".equals(bean.getStatus())) {
                    callback.httpSuccess(result, code);
                } else {
                    if (bean != null) {
                        ToastUtil.toastLongMessage(bean.getMsg());
                    } else {
                        ToastUtil.toastLongMessage("订单信息获取失败");
                    }
                }
            }
        });
    }

    @Override
    public void orderAccept(String godId, String userId, @NonNull RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Both ids are sent and no order id is involved, so this call concerns a pair of users
        // rather than an existing order.
        params.put("godId", godId);
        params.put("userId", userId);
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl1(AppConfig.baseUrl + "game/order/accept/now", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String error, int type) {
                callback.httpFail(error, type);
            }

            @Override
            public void httpSuccess(String result, int code) {
                // This reads BaseBean's public fields rather than BaseResponse getters. The rule
                // is the same, status "ok" or a toast, but the fallback text is different.
                BaseBean bean = JsonUtils.parseString(result, BaseBean.class);
                if (bean != null && "ok".equals(bean.status)) {
                    callback.httpSuccess(result, code);
                } else {
                    if (bean != null) {
                        ToastUtil.toastLongMessage(bean.msg);
                    } else {
                        ToastUtil.toastLongMessage("接单失败");
                    }
                }
            }
        });
    }

    /**
     * @param bean      游戏消息
     * @param operation 操作
     */
    @Override
    public void inviteGameCallback(CustomMsgStringBean.MessageDataBean bean, int operation, @NonNull RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        // The bean must be non-null, since its message id is read before any request is made.
        params.put("messageId", bean.getMessageId());
        params.put("operation", operation);
        String json = JsonUtils.toJson(params);
        // AppConfig.gobangCallbackUrl is used as a complete URL, without baseUrl in front of it.
        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl1(AppConfig.gobangCallbackUrl, HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String error, int type) {
                callback.httpFail(error, type);
            }

            @Override
            public void httpSuccess(String result, int code) {
                // The full body is logged through LongLogger before forwarding.
                LongLogger.logLong("inviteGameCallback", result);
                callback.httpSuccess(result, code);
            }
        });
    }

    /**
     * @param inviteUserId 邀请的用户id
     * @param giftLogId    礼物记录id，为空时不传
     * @param gameType     游戏类型
     */
    @Override
    public void inviteGiftGame(String inviteUserId, String giftLogId, Integer gameType, @NonNull RequestCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("inviteUserId", inviteUserId);
        // When EmptyChecker reports giftLogId empty, the key is left out and the body holds only
        // inviteUserId and gameType.
        if (!EmptyChecker.isEmpty(giftLogId)) {
            params.put("giftLogId", giftLogId);
        }
        // gameType is put unconditionally, unlike gamePlayerDetail, which drops a value of 0.
        params.put("gameType", gameType);
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().postDynamicUrl1(AppConfig.baseUrl + "game/inviteGiftGame", HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String error, int type) {
                callback.httpFail(error, type);
            }

            @Override
            public void httpSuccess(String result, int code) {
                callback.httpSuccess(result, code);
            }
        });
    }
}
