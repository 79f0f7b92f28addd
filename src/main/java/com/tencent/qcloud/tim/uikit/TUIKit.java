package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the chat kit: keeps the application context, signs in and out of IM, and passes the
 * IM's events to the conversation list, the open chat and the app's IMEventListeners.
 */
public class TUIKit {
    private static final String TAG = "TUIKit";
    private static Context sAppContext;
    private static int sSdkAppId;
    private static final List<IMEventListener> sIMEventListeners = new ArrayList<>();
    private static boolean sListening;

    public static void init(Context context, int sdkAppID) {
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sSdkAppId = sdkAppID;
        listenIM();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static int getSdkAppId() {
        return sSdkAppId;
    }

    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        listenIM();
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "login failed, code = " + code + ", desc = " + desc);
                if (callback != null) {
                    callback.onError(TAG, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    public static void logout(final IUIKitCallBack callback) {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(TAG, code, desc);
                }
            }

            @Override
            public void onSuccess() {
                ConversationManagerKit.getInstance().destroyConversation();
                C2CChatManagerKit.getInstance().destroyChat();
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        if (listener == null) {
            sIMEventListeners.clear();
        } else {
            sIMEventListeners.remove(listener);
        }
    }

    private static synchronized void listenIM() {
        if (sListening) {
            return;
        }
        sListening = true;
        TIMManager manager = TIMManager.getInstance();
        manager.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                for (IMEventListener l : new ArrayList<>(sIMEventListeners)) {
                    l.onForceOffline();
                }
            }

            @Override
            public void onUserSigExpired() {
                for (IMEventListener l : new ArrayList<>(sIMEventListeners)) {
                    l.onUserSigExpired();
                }
            }
        });
        manager.setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                for (IMEventListener l : new ArrayList<>(sIMEventListeners)) {
                    l.onConnected();
                }
            }

            @Override
            public void onDisconnected(int code, String desc) {
                for (IMEventListener l : new ArrayList<>(sIMEventListeners)) {
                    l.onDisconnected(code, desc);
                }
            }

            @Override
            public void onWifiNeedAuth(String name) {
                for (IMEventListener l : new ArrayList<>(sIMEventListeners)) {
                    l.onWifiNeedAuth(name);
                }
            }
        });
        manager.setRefreshListener(new TIMRefreshListener() {
            @Override
            public void onRefresh() {
                ConversationManagerKit.getInstance().loadConversationData(false);
            }

            @Override
            public void onRefreshConversation(List<TIMConversation> conversations) {
                ConversationManagerKit.getInstance().onRefreshConversation(conversations);
                for (IMEventListener l : new ArrayList<>(sIMEventListeners)) {
                    l.onRefreshConversation(conversations);
                }
            }
        });
        manager.addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                C2CChatManagerKit.getInstance().onNewMessages(msgs);
                for (IMEventListener l : new ArrayList<>(sIMEventListeners)) {
                    l.onNewMessages(msgs);
                }
                return false;
            }
        });
    }
}
