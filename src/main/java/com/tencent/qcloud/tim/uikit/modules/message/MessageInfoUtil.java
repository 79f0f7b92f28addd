package com.tencent.qcloud.tim.uikit.modules.message;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean;
import com.tencent.qcloud.tim.uikit.bean.GiftListBean;
import com.tencent.qcloud.tim.uikit.bean.InviteGiftGameBean;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the chat's messages (text, image, audio, custom: gift, game invite, notices) and turns IM
 * messages into MessageInfo. A message's key (what withdrawing names it by) is the server's
 * message id of a custom message, else the IM service's key of the message.
 */
public class MessageInfoUtil {
    private static final String TAG = MessageInfoUtil.class.getSimpleName();

    /** Custom message type of a gift, and its second-level type. */
    public static final int GIFT_MSG_TYPE = 2;
    public static final int GIFT_MSG_TYPE_DESC = 1;
    /** Custom message type of a game invite, and its second-level type. */
    public static final int GAME_INVITE_MSG_TYPE = 1000;
    public static final int GAME_INVITE_MSG_TYPE_DESC = 1021;

    public static MessageInfo buildTextMessage(String message) {
        TIMMessage timMessage = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(message);
        timMessage.addElement(elem);
        MessageInfo info = newOwnMessage(timMessage, elem, MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(message);
        return info;
    }

    /** Game chat text: a text message whose second-level type the sender sets. */
    public static MessageInfo buildGameChatMessage(String message) {
        return buildTextMessage(message);
    }

    /** An image message of the picked file. */
    public static MessageInfo buildImageMessage(String path) {
        TIMMessage timMessage = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        timMessage.addElement(elem);
        MessageInfo info = newOwnMessage(timMessage, elem, MessageInfo.MSG_TYPE_IMAGE);
        info.setDataPath(path);
        info.setExtra("[图片]");
        return info;
    }

    /** The IM service's key of a one-to-one message (sequence, random and time). */
    public static String msgKeyOf(TIMMessage timMessage) {
        return timMessage.getSeq() + "_" + timMessage.getRand() + "_" + timMessage.timestamp();
    }

    /** The message shows as withdrawn. */
    public static void markRevoked(MessageInfo info) {
        info.setMsgType(MessageInfo.MSG_TYPE_REVOKE);
        info.setStatus(MessageInfo.MSG_STATUS_REVOKE);
        info.setExtra(info.isSelf() ? "你撤回了一条消息" : "对方撤回了一条消息");
    }

    /** A voice message of the recorded file; duration in milliseconds. */
    public static MessageInfo buildAudioMessage(String recordPath, int duration) {
        TIMMessage timMessage = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(recordPath);
        elem.setDuration(duration / 1000);
        long length = recordPath == null ? 0 : new File(recordPath).length();
        elem.setDataSize(length);
        timMessage.addElement(elem);
        MessageInfo info = newOwnMessage(timMessage, elem, MessageInfo.MSG_TYPE_AUDIO);
        info.setDataPath(recordPath);
        info.setLength(length);
        info.setExtra("[语音]");
        return info;
    }

    /** A custom message carrying data (the JSON of a CustomMsgStringBean). */
    public static MessageInfo buildCustomMessage(String data) {
        TIMMessage timMessage = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8));
        timMessage.addElement(elem);
        MessageInfo info = newOwnMessage(timMessage, elem, MessageInfo.MSG_TYPE_CUSTOM);
        readCustomData(info, elem);
        return info;
    }

    /** A custom message kept for a chat without sending it, as from fromUid unless isSelf. */
    public static MessageInfo buildChatMessage(String data, boolean isSelf, String fromUid) {
        MessageInfo info = buildCustomMessage(data);
        info.setSelf(isSelf);
        info.setFromUser(isSelf ? loginUser() : fromUid);
        return info;
    }

    public static MessageInfo buildGiftMessage(GiftListBean.ResBean.GiftBean gift) {
        return buildGift(gift, 0, gift == null ? 0 : gift.gift_type, null);
    }

    /** giftType: the gift list the gift was picked from. */
    public static MessageInfo buildGiftMessage(GiftListBean.ResBean.GiftBean gift, int giftType) {
        return buildGift(gift, 0, giftType, null);
    }

    /** giftLogId: the server's record of the sent gift. */
    public static MessageInfo buildGiftMessage(GiftListBean.ResBean.GiftBean gift, long giftLogId) {
        return buildGift(gift, giftLogId, gift == null ? 0 : gift.gift_type, null);
    }

    /** userType: who the gift was sent as, kept as the message data's type. */
    public static MessageInfo buildGiftMessage(GiftListBean.ResBean.GiftBean gift, long giftLogId, int userType) {
        return buildGift(gift, giftLogId, gift == null ? 0 : gift.gift_type, String.valueOf(userType));
    }

    private static MessageInfo buildGift(GiftListBean.ResBean.GiftBean gift, long giftLogId, int giftType, String type) {
        CustomMsgStringBean.MessageDataBean data = new CustomMsgStringBean.MessageDataBean();
        if (gift != null) {
            data.setGift_id(gift.gift_id);
            data.setGift_name(gift.gift_name);
            data.setGift_picture(gift.gift_picture);
            data.setGift_animation(gift.gift_animation);
            data.setGift_free_type(gift.gift_free_type);
            data.setGift_price(gift.gift_price);
        }
        data.setGift_type(giftType);
        data.setGift_log_id(giftLogId);
        data.setNumber(1);
        data.setFrom_uid(loginUser());
        data.type = type;
        MessageInfo info = buildCustom(GIFT_MSG_TYPE, GIFT_MSG_TYPE_DESC, data);
        info.setGift_id(data.getGift_id());
        info.setGift_type(giftType);
        info.setNumber(data.getNumber());
        info.setExtra(gift == null ? "" : "[" + gift.gift_name + "]");
        return info;
    }

    /** A game invite carrying the order that the invite request returned. */
    public static MessageInfo buildInviteGameMessage(InviteGiftGameBean bean) {
        CustomMsgStringBean.MessageDataBean data = new CustomMsgStringBean.MessageDataBean();
        data.setFrom_uid(loginUser());
        if (bean != null) {
            data.setExtraMessage(bean.getRes());
        }
        return buildCustom(GAME_INVITE_MSG_TYPE, GAME_INVITE_MSG_TYPE_DESC, data);
    }

    private static MessageInfo buildCustom(int msgType, int msgTypeDesc, CustomMsgStringBean.MessageDataBean data) {
        Gson gson = new Gson();
        CustomMsgStringBean bean = new CustomMsgStringBean();
        bean.setMsg_type(msgType);
        bean.setMsg_type_desc(msgTypeDesc);
        bean.setMsg_data(gson.toJson(data));
        MessageInfo info = buildCustomMessage(gson.toJson(bean));
        info.setMsgTypeSecond(msgTypeDesc);
        return info;
    }

    /**
     * The showable messages of a list, in the list's order; messages that give none (deleted,
     * without elements) are left out.
     */
    public static List<MessageInfo> TIMMessages2MessageInfos(List<TIMMessage> timMessages, boolean isGroup) {
        if (timMessages == null) {
            return null;
        }
        List<MessageInfo> infos = new ArrayList<>();
        for (TIMMessage timMessage : timMessages) {
            List<MessageInfo> list = TIMMessage2MessageInfo(timMessage, isGroup);
            if (list != null) {
                infos.addAll(list);
            }
        }
        return infos;
    }

    /** One MessageInfo per element of the message; null for a deleted or empty message. */
    public static List<MessageInfo> TIMMessage2MessageInfo(TIMMessage timMessage, boolean isGroup) {
        if (timMessage == null || timMessage.status() == TIMMessageStatus.HasDeleted || timMessage.getElementCount() == 0) {
            return null;
        }
        List<MessageInfo> list = new ArrayList<>();
        for (int i = 0; i < timMessage.getElementCount(); i++) {
            TIMElem elem = timMessage.getElement(i);
            MessageInfo info = new MessageInfo();
            info.setTIMMessage(timMessage);
            info.setElement(elem);
            info.setId(timMessage.getMsgId());
            info.setFromUser(timMessage.getSender());
            info.setSelf(timMessage.isSelf());
            info.setRead(timMessage.isRead());
            info.setPeerRead(timMessage.isPeerReaded());
            info.setGroup(isGroup);
            info.setMsgTime(timMessage.timestamp());
            info.setCustomStr(timMessage.getCustomStr());
            info.setStatus(statusOf(timMessage.status()));
            if (elem instanceof TIMTextElem) {
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra(((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMCustomElem) {
                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                readCustomData(info, (TIMCustomElem) elem);
            } else if (elem instanceof TIMImageElem) {
                info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
                info.setDataPath(((TIMImageElem) elem).getPath());
                info.setExtra("[图片]");
            } else if (elem instanceof TIMSoundElem) {
                info.setMsgType(MessageInfo.MSG_TYPE_AUDIO);
                info.setDataPath(((TIMSoundElem) elem).getPath());
                info.setLength(((TIMSoundElem) elem).getDataSize());
                info.setExtra("[语音]");
            } else if (elem instanceof TIMVideoElem) {
                info.setMsgType(MessageInfo.MSG_TYPE_VIDEO);
                info.setDataPath(((TIMVideoElem) elem).getVideoPath());
                info.setExtra("[视频]");
            } else {
                continue;
            }
            if (info.getMsgKey() == null || info.getMsgKey().isEmpty()) {
                info.setMsgKey(msgKeyOf(timMessage));
            }
            if (timMessage.status() == TIMMessageStatus.HasRevoked) {
                markRevoked(info);
            }
            list.add(info);
        }
        return list;
    }

    private static int statusOf(TIMMessageStatus status) {
        switch (status) {
            case SendSucc:
                return MessageInfo.MSG_STATUS_SEND_SUCCESS;
            case SendFail:
                return MessageInfo.MSG_STATUS_SEND_FAIL;
            case HasRevoked:
                return MessageInfo.MSG_STATUS_REVOKE;
            default:
                return MessageInfo.MSG_STATUS_SENDING;
        }
    }

    /**
     * Reads the second-level type, the server's message id (as the key) and the text of a custom
     * message's data. Data that is not JSON leaves them unset.
     */
    private static void readCustomData(MessageInfo info, TIMCustomElem elem) {
        String data = new String(elem.getData(), StandardCharsets.UTF_8);
        info.setExtra(elem.getDesc());
        try {
            CustomMsgStringBean bean = new Gson().fromJson(data, CustomMsgStringBean.class);
            if (bean == null) {
                return;
            }
            info.setMsgTypeSecond(bean.getMsg_type_desc());
            if (bean.getMsg_id() != null && bean.getMsg_id().length() > 0) {
                info.setMsgKey(bean.getMsg_id());
            }
            if (bean.getText() != null && bean.getText().length() > 0) {
                info.setExtra(bean.getText());
            }
        } catch (RuntimeException e) {
            TUIKitLog.e(TAG, "invalid custom data: " + data);
        }
    }

    private static MessageInfo newOwnMessage(TIMMessage timMessage, TIMElem elem, int msgType) {
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(timMessage);
        info.setElement(elem);
        info.setMsgType(msgType);
        info.setSelf(true);
        info.setRead(true);
        info.setFromUser(loginUser());
        info.setMsgTime(System.currentTimeMillis() / 1000);
        info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        return info;
    }

    private static String loginUser() {
        return TIMManager.getInstance().getLoginUser();
    }
}
