package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the conversation list: the peer's id and title, avatars, unread count and last
 * message. Entries are equal when their ids are; they sort top ones first, then newest first.
 */
public class ConversationInfo implements Serializable, Comparable<ConversationInfo> {
    private String id = "";
    private String title = "";
    private boolean isGroup;
    private boolean top;
    private int unRead;
    private long lastMessageTime;
    private List<Object> iconUrlList = new ArrayList<>();
    private transient MessageInfo lastMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    /** Seconds. */
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public List<Object> getIconUrlList() {
        return iconUrlList;
    }

    public void setIconUrlList(List<Object> iconUrlList) {
        this.iconUrlList = iconUrlList;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public int compareTo(ConversationInfo other) {
        if (top != other.top) {
            return top ? -1 : 1;
        }
        return Long.compare(other.lastMessageTime, lastMessageTime);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConversationInfo && id != null && id.equals(((ConversationInfo) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
