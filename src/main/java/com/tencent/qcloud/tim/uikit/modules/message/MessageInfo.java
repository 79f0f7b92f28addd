package com.tencent.qcloud.tim.uikit.modules.message;

import android.net.Uri;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.io.Serializable;

/**
 * One chat message as the chat views show it, with the IM message it came from. msgType is the
 * display type (MSG_TYPE_*); msgTypeSecond the app's second-level type of a custom message; and
 * customStr the app's local state of the message (send result, gift / game / red envelope states),
 * kept on the IM message too.
 */
public class MessageInfo implements Serializable {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    public static final int MSG_TYPE_AUDIO = 48;
    public static final int MSG_TYPE_VIDEO = 64;
    public static final int MSG_TYPE_CUSTOM = 128;
    public static final int MSG_TYPE_REVOKE = 275;

    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;
    public static final int MSG_STATUS_REVOKE = 275;

    private String id = "";
    private String fromUser = "";
    private int msgType;
    private int msgTypeSecond;
    private int status;
    private boolean self;
    private boolean read;
    private boolean peerRead;
    private boolean group;
    private boolean currentMessage;
    private long msgTime;
    private String msgKey;
    private String dataPath;
    private transient Uri dataUri;
    private int imgWidth;
    private int imgHeight;
    private long length;
    private Object extra;
    private long gift_id;
    private int gift_type;
    private String gift_text;
    private long number;
    private String gifId;
    private String url;
    private String customStr = "";
    private transient TIMElem element;
    private transient TIMMessage timMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgTypeSecond() {
        return msgTypeSecond;
    }

    public void setMsgTypeSecond(int msgTypeSecond) {
        this.msgTypeSecond = msgTypeSecond;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    public void setPeerRead(boolean peerRead) {
        this.peerRead = peerRead;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    /** True for a message of the chat that is open now. */
    public boolean isCurrentMessage() {
        return currentMessage;
    }

    public void setCurrentMessage(boolean currentMessage) {
        this.currentMessage = currentMessage;
    }

    /** Seconds, as the IM message's timestamp. */
    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    /** True when the message has a key (the server's message id, or a notice's fixed key). */
    public boolean checkMsgKey() {
        return msgKey != null && msgKey.length() > 0;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public Uri getDataUri() {
        return dataUri;
    }

    public void setDataUri(Uri dataUri) {
        this.dataUri = dataUri;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    /** Size in bytes of the media file. */
    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    /** The text of the message (what a conversation shows as its last message). */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public long getGift_id() {
        return gift_id;
    }

    public void setGift_id(long gift_id) {
        this.gift_id = gift_id;
    }

    public int getGift_type() {
        return gift_type;
    }

    public void setGift_type(int gift_type) {
        this.gift_type = gift_type;
    }

    /** The words sent with a gift. */
    public String getGift_text() {
        return gift_text;
    }

    public void setGift_text(String gift_text) {
        this.gift_text = gift_text;
    }

    /** How many of the gift were sent. */
    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    /** Id of an own (custom) face picture sent as an image. */
    public String getGifId() {
        return gifId;
    }

    public void setGifId(String gifId) {
        this.gifId = gifId;
    }

    /** Remote url of the media (an own face picture). */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Local path of a video message's file. */
    public String getVideoPath() {
        if (element instanceof TIMVideoElem) {
            return ((TIMVideoElem) element).getVideoPath();
        }
        return dataPath;
    }

    /** Whether other is this same message (to refresh a shown copy with it). */
    public boolean isSameData(MessageInfo other) {
        return equals(other);
    }

    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr == null ? "" : customStr;
        if (timMessage != null) {
            timMessage.setCustomStr(this.customStr);
        }
    }

    public TIMElem getElement() {
        return element;
    }

    public void setElement(TIMElem element) {
        this.element = element;
    }

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public void setTIMMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public boolean checkEquals(TIMMessageLocator locator) {
        return timMessage != null && timMessage.checkEquals(locator);
    }

    /** Same message: same IM message, or same non-empty key. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MessageInfo)) {
            return false;
        }
        MessageInfo other = (MessageInfo) o;
        if (timMessage != null && timMessage == other.timMessage) {
            return true;
        }
        return checkMsgKey() && msgKey.equals(other.msgKey);
    }

    @Override
    public int hashCode() {
        // Equal messages may share only the IM message or only the key, so no field can be hashed.
        return 0;
    }
}
