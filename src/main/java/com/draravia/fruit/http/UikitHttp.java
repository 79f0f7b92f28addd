/*
 * Bridges the IM UI kit's HttpService to the app backend. Most methods build a parameter map,
 * serialise it to JSON, enqueue it through RequestHelper and relay httpFail or httpSuccess to the
 * caller's RequestCallback. Media messages upload their files first, through OssUploader or a
 * multipart request, and post the message only once a non-empty URL comes back. The static
 * chatPartnerUid supplies to_uid for most calls, so it must be set before a conversation sends
 * anything. getSecondMsgType turns the kit's message type into the server's sub-type, and profile
 * values come from UserSession.
 */
package com.draravia.fruit.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.draravia.commlib.BaseApplication;
import com.draravia.ydd.bean.mine.UploadCodeBean;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.bean.MsgBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import app.net.RequestCallback;
import com.tencent.qcloud.tim.uikit.service.HttpService;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import app.net.RequestHelper;
import app.net.RequestCallback;
import app.json.JsonUtils;
import app.util.SpUtils;
import app.account.OssUploader;
import app.network2.HttpCallbackForwarder;
import app.network2.HttpCallbackRelay;
import app.net2.HttpUtils;
import app.net2.RetrofitClient;
import app.floating.UserSession;
import app.config2.AppApi;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 路由 UikitHttp
 */
@Route(path = "/http/UikitHttp")
public class UikitHttp implements HttpService {
    /**
     * Shared across all instances and calls: chatPartnerUid is read as to_uid by the fee check,
     * gift, revoke and most send methods. A stale value would send to the previous peer.
     */
    public static String chatPartnerUid, cachedPeerId;
    /** The current peer's nickname, set with chatPartnerUid before a chat opens. */
    public static String peerNickname;

    /**
     * 资料是否已完善
     */
    @Override
    public boolean isComplete() {
        // The profile counts as incomplete when no user info is cached or the server flagged
        // need_complete as 1. Any other value, for example 0, counts as complete.
        if (null == UserSession.getUserInfo() || UserSession.getUserInfo().getNeed_complete() == 1) {
            return false;
        }
        return true;
    }

    @Override
    public int getKeNv() {
        // Each of these three getters returns 0 when no user info is cached, so callers never see
        // a null profile.
        return null == UserSession.getUserInfo() ? 0 : UserSession.getUserInfo().getNv_kf();
    }

    @Override
    public int getQunOwner() {
        return null == UserSession.getUserInfo() ? 0 : UserSession.getUserInfo().getQun_owner();
    }

    @Override
    public int getSociatyOwner() {
        return null == UserSession.getUserInfo() ? 0 : UserSession.getUserInfo().getSociaty_owner();
    }

    /**
     * 获取uid
     */
    @Override
    public String getUid() {
        return UserSession.getUidString();
    }

    /**
     * 获取我的资料
     */
    @Override
    public void testData(final RequestCallback call) {
        // Sends the current uid to the getTxMsgUserSig endpoint and passes both outcomes to the
        // caller unchanged.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserSession.getUidString());
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().getTxMsgUserSig(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String json, int code) {
                call.httpFail(json, code);
            }

            @Override
            public void httpSuccess(String json, int code) {
                call.httpSuccess(json, code);
            }
        });
    }

    /**
     * 锁聊
     */
    @Override
    public void chatLock(String uid, @NonNull final RequestCallback call) {
        // Posts the target uid as to_uid and relays the raw result.
        Map<String, Object> params = new HashMap<>();
        params.put("to_uid", uid);
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().lockChat(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String json, int code) {
                call.httpFail(json, code);
            }

            @Override
            public void httpSuccess(String json, int code) {
                call.httpSuccess(json, code);
            }
        });
    }

    @Override
    public void getOtherDetail(String toUid, @NonNull final RequestCallback call) {
        // The detail lookup sends toUid under the key uid, not to_uid.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", toUid);
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().getUserDetailInfo(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String json, int code) {
                call.httpFail(json, code);
            }

            @Override
            public void httpSuccess(String json, int code) {
                call.httpSuccess(json, code);
            }
        });
    }

    @Override
    public String getRemarkName(String uid) {
        // Remark names are stored per viewer and peer: with own uid 100 and peer 200 the key is
        // "100-200". A missing entry yields the empty-string default.
        String key = UserSession.getUidString() + "-" + uid;
        return (String) SpUtils.get(BaseApplication.getAppContext(), key, "");
    }

    /**
     * 会话是否需要扣费
     */
    @Override
    public void msgNeedFee(final RequestCallback call) {
        // Unlike other calls, this one reads the peer from the static chatPartnerUid rather than
        // from a parameter.
        Map<String, Object> params = new HashMap<>();
        params.put("to_uid", chatPartnerUid);
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().getMsgNeedFee(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String json, int code) {
                // A failed request is reported as httpSuccess, so a network error lets the message
                // through rather than blocking it.
                call.httpSuccess("", 1);
            }

            @Override
            public void httpSuccess(String json, int code) {
                // httpFail means the message is blocked for insufficient balance: need_fee 10
                // against meng_blance 5 fails, while 5 against 5 succeeds. An unparseable body or
                // a missing res also counts as success.
                MsgBean rep = JsonUtils.parseString(json, MsgBean.class);
                if (null != rep && null != rep.getRes() && rep.getRes().getNeed_fee() > rep.getRes().getMeng_blance()) {
                    call.httpFail("", 1);
                } else {
                    call.httpSuccess("", 1);
                }
            }
        });
    }

    @Override
    public void onReceiveMsg(com.tencent.qcloud.tim.uikit.modules.message.MessageInfo info) {
        // Posts the MessageInfo to the default EventBus, so any subscriber registered for
        // MessageInfo receives it.
        org.greenrobot.eventbus.EventBus.getDefault().post(info);
    }

    /**
     * 收红包,水果红包
     */
    @Override
    public void receiveFarmRedMsg(String fromUid, String redId, @NonNull final RequestCallback call) {
        // Opens a fruit red packet by its id and sender uid and relays the server's raw result.
        Map<String, Object> params = new HashMap<>();
        params.put("red_id", redId);
        params.put("from_uid", fromUid);
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().openRewardRed(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String json, int code) {
                call.httpFail(json, code);
            }

            @Override
            public void httpSuccess(String json, int code) {
                call.httpSuccess(json, code);
            }
        });
    }

    /**
     * 收礼物,鲜花
     */
    @Override
    public void receiveGiftMsg(CustomMsgStringBean.MessageDataBean data, @NonNull final RequestCallback call) {
        Map<String, Object> params = new HashMap<>();
        // Gift receipt sends the static peer uid together with the gift log id taken from the
        // message data.
        params.put("to_uid", chatPartnerUid);
        params.put("gift_log_id", data.getGift_log_id());
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().receiveGifts(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String json, int code) {
                call.httpFail(json, code);
            }

            @Override
            public void httpSuccess(String json, int code) {
                call.httpSuccess(json, code);
            }
        });
    }

    /**
     * 撤回消息
     */
    @Override
    public void revokeMessage(com.tencent.qcloud.tim.uikit.modules.message.MessageInfo info, RequestCallback call) {
        String msgKey = info.getMsgKey();
        // With no msgKey this reports httpFail to the callback and returns without a request.
        if (TextUtils.isEmpty(msgKey)) {
            call.httpFail("", 1);
            return;
        }

        // Revocation identifies the message by its msgKey and the peer by chatPartnerUid.
        Map<String, Object> params = new HashMap<>();
        params.put("to_uid", chatPartnerUid);
        params.put("msgkey", msgKey);
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().withdrawMsg(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String json, int code) {
                call.httpFail(json, code);
            }

            @Override
            public void httpSuccess(String json, int code) {
                call.httpSuccess(json, code);
            }
        });
    }

    /**
     * 发送语音消息
     */
    @Override
    public void sendAudioMsg(MessageInfo voice, boolean sender, @NonNull final RequestCallback call) {
        // The voice file is uploaded first. Only a non-empty URL leads to the send request; an
        // empty one reports httpFail with code 1.
        OssUploader.uploadFile(OssUploader.chatVoicesPath, voice.getDataPath(), url -> {
            if (TextUtils.isEmpty(url)) {
                call.httpFail(url, 1);
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("to_uid", chatPartnerUid);
            params.put("text", "");
            params.put("msg_type", 1);
            // A HashMap keeps one value per key, so the getSecondMsgType result put later replaces
            // this 3. For a voice message of type 48 that result is also 3.
            params.put("second_msg_type", 3);

            Map<String, Object> msg_data = new HashMap<>();
            // Element 0 of the IM message must be a TIMSoundElem, or this cast throws inside the
            // upload callback.
            msg_data.put("duration", ((TIMSoundElem) voice.getTIMMessage().getElement(0)).getDuration());
            msg_data.put("voicePath", voice.getDataPath());
            msg_data.put("length", voice.getLength());
            msg_data.put("url", url);
            params.put("msg_data", JsonUtils.toJson(msg_data));
            params.put("second_msg_type", getSecondMsgType(voice));
            // syncOtherMachine is added only when sender is true; otherwise the key is absent
            // rather than 0.
            if (sender) {
                params.put("syncOtherMachine", 1);
            }
            String json = JsonUtils.toJson(params);
            RequestHelper.enqueueCall(HttpUtils.getApiService().sendCustomMsg(HttpUtils.requestJson(json)), new HttpCallbackRelay(this, call));
        });
    }

    /**
     * 发送自定义消息
     */
    @Override
    public void sendCustomMsg(com.tencent.qcloud.tim.uikit.modules.message.MessageInfo info, @NonNull final RequestCallback call) {
        Map<String, Object> params = new HashMap<>();
        params.put("to_uid", chatPartnerUid);
        params.put("text", "");
        // Custom messages use msg_type 1000, with the sub-type taken directly from the message and
        // only from_user carried in msg_data.
        params.put("msg_type", 1000);
        params.put("second_msg_type", info.getMsgTypeSecond());

        Map<String, Object> msg_data = new HashMap<>();
        msg_data.put("from_user", info.getFromUser());
        params.put("msg_data", JsonUtils.toJson(msg_data));
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().sendCustomMsg(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String json, int code) {
                call.httpFail(json, code);
            }

            @Override
            public void httpSuccess(String json, int code) {
                call.httpSuccess(json, code);
            }
        });
    }

    /**
     * 游戏房语音消息
     */
    @Override
    public void sendGameAudioMsg(String to_uid, int charge, com.tencent.qcloud.tim.uikit.modules.message.MessageInfo info, @NonNull final RequestCallback call) {
        // Uploads the raw file as multipart field "file" to the app's own upload endpoint instead
        // of OssUploader.
        File file = new File(info.getDataPath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestHelper.enqueueCall(RetrofitClient.getInstance().createService(AppApi.class)
                .uploadFile(body), new RequestCallback() {
            @Override
            public void httpFail(String json, int code) {
                call.httpFail(json, code);
            }

            @Override
            public void httpSuccess(String json, int code) {
                UploadCodeBean bean = JsonUtils.parseString(json, UploadCodeBean.class);
                // An HTTP success still fails the whole send unless the body parses, the status is
                // "ok" and a non-empty URL is returned. In that case the upload response is what
                // gets passed to httpFail.
                if (null == bean || !"ok".equals(bean.getStatus()) || null == bean.getRes() || TextUtils.isEmpty(bean.getRes().getUrl())) {
                    call.httpFail(json, code);
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                // This path uses the to_uid argument, not chatPartnerUid, and also sends charge
                // and os 1 to the game-voice endpoint.
                params.put("to_uid", to_uid);
                params.put("text", "");
                params.put("msg_type", 1);
                params.put("second_msg_type", 5);
                params.put("charge", charge);

                Map<String, Object> msg_data = new HashMap<>();
                msg_data.put("duration", ((TIMSoundElem) info.getTIMMessage().getElement(0)).getDuration());
                msg_data.put("voicePath", info.getDataPath());
                msg_data.put("length", info.getLength());
                msg_data.put("url", bean.getRes().getUrl());
                params.put("msg_data", JsonUtils.toJson(msg_data));
                params.put("os", 1);
                // Replaces the 5 put earlier. A message of type 48 gets 3 and any other type gets
                // 1, so 5 never reaches the server.
                params.put("second_msg_type", getSecondMsgType(info));
                String json1 = JsonUtils.toJson(params);
                RequestHelper.enqueueCall(HttpUtils.getApiService().sendGameVoice(HttpUtils.requestJson(json1)), new RequestCallback() {
                    @Override
                    public void httpFail(String json, int code) {
                        call.httpFail(json, code);
                    }

                    @Override
                    public void httpSuccess(String json, int code) {
                        call.httpSuccess(json, code);
                    }
                });
            }
        });
    }

    /**
     * 游戏房文本消息
     */
    @Override
    public void sendGameChatMsg(com.tencent.qcloud.tim.uikit.modules.message.MessageInfo info, int charge, @NonNull final RequestCallback call) {
        // The capacity arguments only presize the maps; extra keys would still be accepted.
        Map<String, Object> params = new HashMap<>(6);
        params.put("to_uid", chatPartnerUid);
        params.put("text", "");
        params.put("msg_type", 1);
        params.put("second_msg_type", info.getMsgTypeSecond());
        params.put("charge", charge);

        Map<String, Object> msg_data = new HashMap<>(1);
        // The text comes from the message's extra object through toString(), so extra must not be
        // null.
        msg_data.put("text", info.getExtra().toString());
        params.put("msg_data", JsonUtils.toJson(msg_data));
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().sendCustomMsg(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String json, int code) {
                call.httpFail(json, code);
            }

            @Override
            public void httpSuccess(String json, int code) {
                call.httpSuccess(json, code);
            }
        });
    }

    /**
     * 赠送礼物
     */
    @Override
    public void sendGiftMsg(com.tencent.qcloud.tim.uikit.modules.message.MessageInfo info, @NonNull final RequestCallback call) {
        Map<String, Object> params = new HashMap<>();
        // Gift sends use the gift type as the sub-type, plus the gift text and count, and go to
        // the giveGifts endpoint.
        params.put("gift_id", info.getGift_id());
        params.put("to_uid", chatPartnerUid);
        params.put("second_msg_type", info.getGift_type());
        params.put("text", info.getGift_text());
        params.put("number", info.getNumber());
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().giveGifts(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String json, int code) {
                call.httpFail(json, code);
            }

            @Override
            public void httpSuccess(String json, int code) {
                call.httpSuccess(json, code);
            }
        });
    }

    /**
     * 发送图片消息
     */
    @Override
    public void sendImageMsg(MessageInfo image, boolean sender, @NonNull final RequestCallback call) {
        // Same flow as a voice message: upload to the chat pictures folder, stop with httpFail on
        // an empty URL, then post the dimensions, the size, the URL and the local path.
        OssUploader.uploadFile(OssUploader.chatPicturesPath, image.getDataPath(), true, url -> {
            if (TextUtils.isEmpty(url)) {
                call.httpFail(url, 1);
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("to_uid", chatPartnerUid);
            params.put("text", "");
            params.put("msg_type", 1);
            params.put("second_msg_type", 1);

            Map<String, Object> msg_data = new HashMap<>();
            msg_data.put("imageWidth", image.getImgWidth());
            msg_data.put("imageHeight", image.getImgHeight());
            msg_data.put("imageLength", image.getLength());
            msg_data.put("imageURL", url);
            msg_data.put("imagePath", image.getDataPath());
            params.put("msg_data", JsonUtils.toJson(msg_data));

            // An image message falls to the default branch of getSecondMsgType, so this still
            // sends 1.
            params.put("second_msg_type", getSecondMsgType(image));
            if (sender) {
                params.put("syncOtherMachine", 1);
            }
            String json = JsonUtils.toJson(params);
            RequestHelper.enqueueCall(HttpUtils.getApiService().sendCustomMsg(HttpUtils.requestJson(json)), new HttpCallbackForwarder(this, call));
        });
    }

    /**
     * 发送图片消息
     */
    @Override
    public void sendImageMsg2(MessageInfo image, boolean sender, @NonNull final RequestCallback call) {
        // Unlike sendImageMsg, nothing is uploaded: the message already carries a gif id and a
        // URL, and the sub-type is fixed at 13.
        Map<String, Object> params = new HashMap<>();
        params.put("to_uid", chatPartnerUid);
        params.put("text", "");
        params.put("msg_type", 1);
        params.put("second_msg_type", 13);

        Map<String, Object> msg_data = new HashMap<>();
        msg_data.put("id", image.getGifId());
        msg_data.put("url", image.getUrl());
        params.put("msg_data", JsonUtils.toJson(msg_data));
        params.put("second_msg_type", 13);
        if (sender) {
            params.put("syncOtherMachine", 1);
        }
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().sendCustomMsg(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String json, int code) {
                call.httpFail(json, code);
            }

            @Override
            public void httpSuccess(String json, int code) {
                call.httpSuccess(json, code);
            }
        });
    }

    @Override
    public void sendTextMsg(String text, boolean sender, @NonNull final RequestCallback call) {
        // Plain text goes to its own endpoint with no msg_type or msg_data fields.
        Map<String, Object> params = new HashMap<>();
        params.put("to_uid", chatPartnerUid);
        params.put("text", text);
        if (sender) {
            params.put("syncOtherMachine", 1);
        }
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().sendTextMsg(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String json, int code) {
                call.httpFail(json, code);
            }

            @Override
            public void httpSuccess(String json, int code) {
                call.httpSuccess(json, code);
            }
        });
    }

    /**
     * 发送视频消息
     */
    @Override
    public void sendVideoMsg(MessageInfo video, boolean sender, @NonNull final RequestCallback call) {
        // Two uploads run in sequence: the cover image from getDataPath first, then the video from
        // getVideoPath. Either one returning an empty URL ends the send with httpFail and code 1,
        // and the video upload starts only after the cover URL exists.
        OssUploader.uploadFile(OssUploader.chatVideoCoversPath, video.getDataPath(), url -> {
            if (TextUtils.isEmpty(url)) {
                call.httpFail(url, 1);
                return;
            }
            String snapUrl = url;

            OssUploader.uploadFile(OssUploader.chatVideosPath, video.getVideoPath(), url2 -> {
                if (TextUtils.isEmpty(url2)) {
                    call.httpFail(url2, 1);
                    return;
                }
                String videoUrl = url2;
                sendVideoMsgWithUrls(video, call, snapUrl, videoUrl, sender);
            });
        });
    }

    @Override
    public void SendXiaomeng() {
        // Skipped silently for an incomplete or missing profile, using the same test as
        // isComplete.
        if (null == UserSession.getUserInfo() || UserSession.getUserInfo().getNeed_complete() == 1) {
            return;
        }
        // The request carries an empty parameter map, and both outcomes are ignored.
        Map<String, Object> params = new HashMap<>();
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().sendXiaomeng(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String json, int code) {
            }

            @Override
            public void httpSuccess(String json, int code) {
            }
        });
    }

    /**
     * 解锁聊天
     */
    @Override
    public void unLockChat(String uid, @NonNull final RequestCallback call) {
        // Mirror of chatLock: same to_uid body, sent to the unlock endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("to_uid", uid);
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().unlockChat(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String json, int code) {
                call.httpFail(json, code);
            }

            @Override
            public void httpSuccess(String json, int code) {
                call.httpSuccess(json, code);
            }
        });
    }

    /**
     * 更新余额
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void updateMengBlance(long meng_blance) {
        // Writes the balance into the cached profile only. Both the user info and its common block
        // must be non-null, or this throws.
        UserSession.getUserInfo().getCommon().setMeng_blance(meng_blance);
    }

    private void sendVideoMsgWithUrls(MessageInfo video, @NonNull final RequestCallback call, String snapUrl, String videoUrl, boolean syncOtherMachine) {
        Map<String, Object> params = new HashMap<>();
        params.put("to_uid", chatPartnerUid);
        params.put("text", "");
        params.put("msg_type", 1);
        params.put("second_msg_type", 2);

        Map<String, Object> msg_data = new HashMap<>();
        // Element 0 must be a TIMVideoElem. Paths, duration and snapshot size come from it, not
        // from the MessageInfo fields used elsewhere.
        TIMVideoElem element = (TIMVideoElem) video.getTIMMessage().getElement(0);
        msg_data.put("videoPath", element.getVideoPath());
        // Both sizes are measured from the local files with mode argument 1.
        msg_data.put("videoLength", FileUtil.getFileOrFilesSize(element.getVideoPath(), 1));
        msg_data.put("duration", element.getVideoInfo().getDuaration());
        msg_data.put("type", "mp4");
        msg_data.put("snapshotPath", element.getSnapshotPath());
        msg_data.put("snapWidth", element.getSnapshotInfo().getWidth());
        msg_data.put("snapHeight", element.getSnapshotInfo().getHeight());
        msg_data.put("snapLength", FileUtil.getFileOrFilesSize(element.getSnapshotPath(), 1));
        msg_data.put("videoURL", videoUrl);
        msg_data.put("snapURL", snapUrl);
        params.put("msg_data", JsonUtils.toJson(msg_data));
        // A video message of type 64 maps to 2, the same value put above, so the sub-type stays 2.
        params.put("second_msg_type", getSecondMsgType(video));
        if (syncOtherMachine) {
            params.put("syncOtherMachine", 1);
        }
        String json = JsonUtils.toJson(params);
        RequestHelper.enqueueCall(HttpUtils.getApiService().sendCustomMsg(HttpUtils.requestJson(json)), new RequestCallback() {
            @Override
            public void httpFail(String json, int code) {
                call.httpFail(json, code);
            }

            @Override
            public void httpSuccess(String json, int code) {
                call.httpSuccess(json, code);
            }
        });
    }

    @Override
    public void init(Context context) {

    }

    /**
     * 根据消息类型，确定消息二级类型
     */
    private int getSecondMsgType(MessageInfo info) {
        int type;
        // The kit's type decides the server sub-type: 48 gives 3 and 64 gives 2. Every other
        // value, text and image included, gives 1.
        switch (info.getMsgType()) {
            case 48: // 音频
                type = 3;
                break;
            case 64: // 视频
                type = 2;
                break;
            default:
                type = 1;
                break;
        }

        return type;
    }
}
