// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: a read receipt: the peer has read everything up to a time.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversation;

public class TIMMessageReceipt {
    private final TIMConversation conversation;
    private final long timestamp;

    public TIMMessageReceipt(TIMConversation conversation, long timestamp) {
        this.conversation = conversation;
        this.timestamp = timestamp;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
