// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: the client. Sign-in is a plain accept of the user
// id; messages go into an in-memory store shared by every client of this process (each user keeps
// a history and an unread count per conversation), and the signed-in receiver's listeners fire as
// messages arrive. getInstance() is the app's client; createClient() (stand-in only) gives a
// further client, e.g. for the stand-in server or a test; sendAs() (stand-in only) is the IM server's
// own send, which the stand-in server uses. Files of image elements are uploaded into the store as
// they are sent; withdraw (stand-in only) is what the IM service's REST API offers the app's server.
package com.tencent.imsdk;

import com.tencent.imsdk.common.IMContext;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    static final class Store {
        final TIMConversationType type;
        final String peer;
        final List<TIMMessage> messages = new ArrayList<>();
        long unread;

        Store(TIMConversationType type, String peer) {
            this.type = type;
            this.peer = peer;
        }
    }

    private static final Map<String, Map<String, Store>> STORE = new HashMap<>();
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static final List<TIMManager> CLIENTS = new CopyOnWriteArrayList<>();
    private static final Random RANDOM = new Random();
    private static final TIMManager INSTANCE = new TIMManager();
    private static long lastSeq;

    private String loginUser = "";
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private TIMRefreshListener refreshListener;
    private TIMConnListener connListener;
    private TIMUserStatusListener userStatusListener;

    private TIMManager() {
        CLIENTS.add(this);
    }

    private TIMManager(String user) {
        loginUser = user;
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public static TIMManager createClient() {
        return new TIMManager();
    }

    /**
     * Stand-in only: sends in the given user's name without signing in, as the IM server's REST API
     * lets the app's server do; none of the signed-in clients, so the user's own client stays on.
     */
    public static TIMManager serverClient(String user) {
        return new TIMManager(user);
    }

    static synchronized Store store(String user, TIMConversationType type, String peer) {
        Map<String, Store> convs = STORE.get(user);
        if (convs == null) {
            convs = new LinkedHashMap<>();
            STORE.put(user, convs);
        }
        String key = type + "/" + peer;
        Store s = convs.get(key);
        if (s == null) {
            s = new Store(type, peer);
            convs.put(key, s);
        }
        return s;
    }

    public void setRefreshListener(TIMRefreshListener listener) {
        refreshListener = listener;
    }

    public void setConnectionListener(TIMConnListener listener) {
        connListener = listener;
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Accepts any user id; a client already signed in as the same user is forced offline. */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (identifier == null || identifier.length() == 0) {
            if (cb != null) {
                cb.onError(6017, "invalid identifier");
            }
            return;
        }
        for (TIMManager other : CLIENTS) {
            if (other != this && identifier.equals(other.loginUser)) {
                other.loginUser = "";
                if (other.userStatusListener != null) {
                    other.userStatusListener.onForceOffline();
                }
            }
        }
        loginUser = identifier;
        if (connListener != null) {
            connListener.onConnected();
        }
        if (cb != null) {
            cb.onSuccess();
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void logout(TIMCallBack cb) {
        loginUser = "";
        if (cb != null) {
            cb.onSuccess();
        }
    }

    /**
     * Joins a group conversation: from now on the user gets the group's messages (the app's client
     * joins through V2TIMManager.joinGroup; a further client calls this itself).
     */
    public void joinGroup(String groupID, TIMCallBack cb) {
        if (!isLoggedIn()) {
            if (cb != null) {
                cb.onError(6014, "not logged in");
            }
            return;
        }
        boolean entered;
        synchronized (TIMManager.class) {
            Map<String, Store> convs = STORE.get(loginUser);
            entered = convs == null || !convs.containsKey(TIMConversationType.Group + "/" + groupID);
            store(loginUser, TIMConversationType.Group, groupID);
        }
        if (cb != null) {
            cb.onSuccess();
        }
        if (entered) {
            V2TIMManager.memberChanged(groupID, loginUser, true);
        }
    }

    public void quitGroup(String groupID, TIMCallBack cb) {
        boolean left = deleteConversation(TIMConversationType.Group, groupID);
        if (cb != null) {
            cb.onSuccess();
        }
        if (left) {
            V2TIMManager.memberChanged(groupID, loginUser, false);
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    boolean isLoggedIn() {
        return loginUser.length() > 0;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(this, loginUser, type, peer);
    }

    /** The signed-in user's conversations that hold messages. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        synchronized (TIMManager.class) {
            Map<String, Store> convs = STORE.get(loginUser);
            if (!isLoggedIn() || convs == null) {
                return list;
            }
            for (Store s : convs.values()) {
                if (!s.messages.isEmpty()) {
                    list.add(new TIMConversation(this, loginUser, s.type, s.peer));
                }
            }
        }
        return list;
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        synchronized (TIMManager.class) {
            Map<String, Store> convs = STORE.get(loginUser);
            return convs != null && convs.remove(type + "/" + peer) != null;
        }
    }

    void markRead(TIMConversation conv, TIMMessage upTo) {
        if (!isLoggedIn()) {
            return;
        }
        synchronized (TIMManager.class) {
            Store s = store(conv.user, conv.type, conv.peer);
            for (TIMMessage m : s.messages) {
                if (upTo == null || m.seq <= upTo.seq) {
                    m.read = true;
                }
            }
            s.unread = 0;
            for (TIMMessage m : s.messages) {
                if (!m.read) {
                    s.unread++;
                }
            }
            if (conv.type == TIMConversationType.C2C) {
                for (TIMMessage m : store(conv.peer, TIMConversationType.C2C, conv.user).messages) {
                    if (m.self && (upTo == null || m.seq <= upTo.seq)) {
                        m.peerRead = true;
                    }
                }
            }
        }
        fireRefresh(this, conv);
    }

    void save(TIMConversation conv, TIMMessage msg, String sender, boolean isReaded) {
        synchronized (TIMManager.class) {
            msg.conversation = conv;
            msg.sender = sender == null ? "" : sender;
            msg.self = msg.sender.equals(conv.user);
            msg.read = isReaded;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.seq = ++lastSeq;
            msg.rand = RANDOM.nextInt(Integer.MAX_VALUE);
            msg.status = TIMMessageStatus.SendSucc;
            Store s = store(conv.user, conv.type, conv.peer);
            s.messages.add(msg);
            if (!isReaded) {
                s.unread++;
            }
        }
        fireRefresh(this, conv);
    }

    void send(TIMConversation conv, TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        if (!isLoggedIn()) {
            msg.status = TIMMessageStatus.SendFail;
            if (cb != null) {
                cb.onError(6014, "not logged in");
            }
            return;
        }
        if (!loginUser.equals(conv.user)) {
            conv = getConversation(conv.type, conv.peer);
        }
        try {
            upload(msg);
        } catch (IOException e) {
            msg.status = TIMMessageStatus.SendFail;
            if (cb != null) {
                cb.onError(6004, "file not found: " + e.getMessage());
            }
            return;
        }
        List<TIMMessage> delivered = new ArrayList<>();
        synchronized (TIMManager.class) {
            msg.conversation = conv;
            msg.sender = loginUser;
            msg.self = true;
            msg.read = true;
            msg.timestamp = System.currentTimeMillis() / 1000;
            msg.seq = ++lastSeq;
            msg.rand = RANDOM.nextInt(Integer.MAX_VALUE);
            msg.status = TIMMessageStatus.SendSucc;
            store(conv.user, conv.type, conv.peer).messages.add(msg);
            List<String> receivers = new ArrayList<>();
            if (conv.type == TIMConversationType.C2C) {
                if (!conv.peer.equals(loginUser)) {
                    receivers.add(conv.peer);
                }
            } else {
                for (String user : STORE.keySet()) {
                    if (!user.equals(loginUser) && STORE.get(user).containsKey(conv.type + "/" + conv.peer)) {
                        receivers.add(user);
                    }
                }
            }
            for (String user : receivers) {
                String peer = conv.type == TIMConversationType.C2C ? loginUser : conv.peer;
                TIMManager client = clientOf(user);
                TIMMessage copy = msg.copyFor(new TIMConversation(client == null ? INSTANCE : client, user, conv.type, peer));
                Store s = store(user, conv.type, peer);
                s.messages.add(copy);
                s.unread++;
                if (client != null) {
                    delivered.add(copy);
                }
            }
        }
        if (cb != null) {
            cb.onSuccess(msg);
        }
        fireRefresh(this, conv);
        for (TIMMessage copy : delivered) {
            deliver(copy);
        }
    }

    /**
     * Stand-in only: the IM server's own send (its REST API), which the app's server uses to tell
     * users things: a C2C message from sender to receiver, kept in both users' histories and
     * delivered, on the main thread as the SDK delivers, to the receiver's client and, with
     * syncToSender (the REST API's SyncOtherMachine), to the sender's own client as sent from
     * elsewhere.
     */
    public static void sendAs(final String sender, final String receiver, final TIMMessage msg, final boolean syncToSender) {
        IMContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TIMManager relay = new TIMManager();
                CLIENTS.remove(relay);
                relay.loginUser = sender;
                relay.send(relay.getConversation(TIMConversationType.C2C, receiver), msg, null);
                TIMManager own = clientOf(sender);
                if (syncToSender && own != null) {
                    msg.conversation = new TIMConversation(own, sender, TIMConversationType.C2C, receiver);
                    deliver(msg);
                }
            }
        });
    }

    /** Hands a message to the listeners of the client that its conversation belongs to. */
    private static void deliver(TIMMessage msg) {
        TIMManager client = msg.conversation.owner;
        List<TIMMessage> one = new ArrayList<>();
        one.add(msg);
        for (TIMMessageListener l : client.messageListeners) {
            if (l.onNewMessages(one)) {
                break;
            }
        }
        fireRefresh(client, msg.conversation);
    }

    /** Keeps the files of the message's image elements, each as one uploaded image. */
    private static void upload(TIMMessage msg) throws IOException {
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem instanceof TIMImageElem && ((TIMImageElem) elem).getImageList().isEmpty()) {
                byte[] data = Files.readAllBytes(Paths.get(((TIMImageElem) elem).getPath()));
                TIMImage image = new TIMImage();
                image.setUuid(UUID.randomUUID().toString());
                image.setSize(data.length);
                synchronized (TIMManager.class) {
                    FILES.put(image.getUuid(), data);
                }
                ((TIMImageElem) elem).getImageList().add(image);
            }
        }
    }

    static synchronized byte[] uploaded(String uuid) {
        return FILES.get(uuid);
    }

    /**
     * Withdraws the one-to-one message that user sent to peer, found by its key (seq_rand_time),
     * in both users' histories, and refreshes their conversations on the main thread as the SDK
     * does; false when user sent no such message.
     */
    public static boolean withdraw(String user, String peer, String msgKey) {
        synchronized (TIMManager.class) {
            boolean found = false;
            for (TIMMessage m : store(user, TIMConversationType.C2C, peer).messages) {
                if (m.self && m.key().equals(msgKey)) {
                    m.status = TIMMessageStatus.HasRevoked;
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
            for (TIMMessage m : store(peer, TIMConversationType.C2C, user).messages) {
                if (!m.self && m.key().equals(msgKey)) {
                    m.status = TIMMessageStatus.HasRevoked;
                }
            }
        }
        IMContext.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (String[] side : new String[][]{{user, peer}, {peer, user}}) {
                    TIMManager client = clientOf(side[0]);
                    if (client != null) {
                        fireRefresh(client, new TIMConversation(client, side[0], TIMConversationType.C2C, side[1]));
                    }
                }
            }
        });
        return true;
    }

    private static TIMManager clientOf(String user) {
        for (TIMManager client : CLIENTS) {
            if (user.equals(client.loginUser)) {
                return client;
            }
        }
        return null;
    }

    private static void fireRefresh(TIMManager client, TIMConversation conv) {
        if (client.refreshListener != null) {
            List<TIMConversation> list = new ArrayList<>();
            list.add(conv);
            client.refreshListener.onRefreshConversation(list);
        }
    }
}
