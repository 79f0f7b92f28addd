// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: one conversation of the signed-in user, a view on
// that user's history in the in-memory store.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    final TIMManager owner;
    final String user;
    final TIMConversationType type;
    final String peer;

    TIMConversation(TIMManager owner, String user, TIMConversationType type, String peer) {
        this.owner = owner;
        this.user = user;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    List<TIMMessage> history() {
        return TIMManager.store(user, type, peer).messages;
    }

    public long getUnreadMessageNum() {
        return TIMManager.store(user, type, peer).unread;
    }

    public TIMMessage getLastMsg() {
        List<TIMMessage> list = history();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Marks everything (up to the given message, or all with null) read. */
    public void setReadMessage(TIMMessage upTo, TIMCallBack cb) {
        owner.markRead(this, upTo);
        if (cb != null) {
            cb.onSuccess();
        }
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        owner.send(this, msg, cb);
    }

    /** Keeps a message in this user's history without sending it (sender as given). */
    public TIMMessage saveMessage(TIMMessage msg, String sender, boolean isReaded) {
        owner.save(this, msg, sender, isReaded);
        return msg;
    }

    /** A page of up to count messages older than lastMsg (or the newest), newest first. */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        if (!owner.isLoggedIn()) {
            if (cb != null) {
                cb.onError(6014, "not logged in");
            }
            return;
        }
        List<TIMMessage> list;
        synchronized (TIMManager.class) {
            List<TIMMessage> all = history();
            int end = all.size();
            if (lastMsg != null) {
                end = 0;
                while (end < all.size() && all.get(end).seq < lastMsg.seq) {
                    end++;
                }
            }
            list = new ArrayList<>(all.subList(Math.max(0, end - count), end));
        }
        Collections.reverse(list);
        if (cb != null) {
            cb.onSuccess(list);
        }
    }

    /** The store is the server here, so this answers as getLocalMessage. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        getLocalMessage(count, lastMsg, cb);
    }
}
