// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: one message. Sending gives it its sender, time,
// sequence and status; each party of a conversation holds its own copy in the in-memory store.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    TIMConversation conversation;
    String sender = "";
    boolean self = true;
    long timestamp = System.currentTimeMillis() / 1000;
    long seq;
    long rand;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    boolean read = true;
    boolean peerRead;
    private String customStr = "";
    private int customInt;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    public long timestamp() {
        return timestamp;
    }

    public long getSeq() {
        return seq;
    }

    public long getRand() {
        return rand;
    }

    public String getMsgId() {
        return seq + "-" + rand;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isPeerReaded() {
        return peerRead;
    }

    public String getCustomStr() {
        return customStr;
    }

    public void setCustomStr(String customStr) {
        this.customStr = customStr == null ? "" : customStr;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    /** Deletes this copy from its conversation's history. */
    public boolean remove() {
        if (conversation == null) {
            return false;
        }
        boolean removed = conversation.history().remove(this);
        if (removed) {
            status = TIMMessageStatus.HasDeleted;
        }
        return removed;
    }

    public boolean checkEquals(TIMMessageLocator locator) {
        return locator != null && locator.getSeq() == seq && locator.getRand() == rand
                && locator.getTimestamp() == timestamp;
    }

    /** The IM service's key of a one-to-one message, as its REST API names it. */
    String key() {
        return seq + "_" + rand + "_" + timestamp;
    }

    TIMMessage copyFor(TIMConversation target) {
        TIMMessage copy = new TIMMessage();
        for (TIMElem elem : elems) {
            copy.elems.add(elem instanceof TIMImageElem ? ((TIMImageElem) elem).received() : elem);
        }
        copy.conversation = target;
        copy.sender = sender;
        copy.self = false;
        copy.timestamp = timestamp;
        copy.seq = seq;
        copy.rand = rand;
        copy.status = status;
        copy.read = false;
        copy.customInt = customInt;
        return copy;
    }
}
