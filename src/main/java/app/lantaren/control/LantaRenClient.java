package app.lantaren.control;

import android.content.Context;

import com.draravia.fruit.lantaren.TRTCLantaRenDef;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.json.JsonUtils;

/**
 * The voice room's client: signs in to IM, enters and leaves the TRTC audio room, switches the local
 * microphone and sends invitations to the room's IM group, which it joins with the room. Results go
 * to the callback of the call; what the group hears (members entering and leaving, invitations,
 * room messages, the seat list kept in the group's "seat_list" attribute) goes to the
 * LantaRenListener.
 */
public class LantaRenClient {

    private static LantaRenClient instance;

    private final TRTCCloud trtc;
    private final TRTCCloudListener trtcListener;
    private LantaRenCallbacks.Listener callbacks;
    private LantaRenListener listener;
    private LantaRenCallbacks.Listener pendingEnter;
    private LantaRenCallbacks.Listener pendingExit;
    private int sdkAppId;
    private String userId = "";
    private String userSig = "";
    private int roomId;

    private LantaRenClient(Context context) {
        trtc = TRTCCloud.sharedInstance(context);
        trtcListener = new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                LantaRenCallbacks.Listener callback = pendingEnter;
                pendingEnter = null;
                report(callback, result >= 0 ? 0 : (int) result, result >= 0 ? "enter room success" : "enter room failed");
            }

            @Override
            public void onExitRoom(int reason) {
                LantaRenCallbacks.Listener callback = pendingExit;
                pendingExit = null;
                report(callback, 0, "exit room success");
            }

            @Override
            public void onError(int errCode, String errMsg, android.os.Bundle extraInfo) {
                if (listener != null) {
                    listener.onError(errCode, errMsg);
                }
            }
        };
        TIMManager.getInstance().addMessageListener(this::onGroupMessages);
        V2TIMManager.getInstance().addGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                for (V2TIMGroupMemberInfo member : memberList) {
                    if (listener != null && inRoom(groupID, member.getUserID())) {
                        listener.onUserEnter(userInfo(member.getUserID()));
                    }
                }
            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                if (listener != null && inRoom(groupID, member.getUserID())) {
                    listener.onUserExit(userInfo(member.getUserID()));
                }
            }

            @Override
            public void onGroupAttributeChanged(String groupID, Map<String, String> attributes) {
                if (listener != null && inRoom(groupID, "") && attributes.containsKey("seat_list")) {
                    List<TRTCLantaRenDef.SeatInfo> seats = JsonUtils.gson.fromJson(attributes.get("seat_list"),
                            new TypeToken<List<TRTCLantaRenDef.SeatInfo>>() {}.getType());
                    listener.onSeatListChange(seats);
                }
            }
        });
    }

    /** An event of this room's group that another user caused (or the group itself). */
    private boolean inRoom(String groupID, String user) {
        return roomId != 0 && String.valueOf(roomId).equals(groupID) && !user.equals(TIMManager.getInstance().getLoginUser());
    }

    private static TRTCLantaRenDef.UserInfo userInfo(String userId) {
        TRTCLantaRenDef.UserInfo info = new TRTCLantaRenDef.UserInfo();
        info.userId = userId;
        info.userName = TIMFriendshipManager.getInstance().getProfile(userId).getNickName();
        info.userAvatar = TIMFriendshipManager.getInstance().getProfile(userId).getFaceUrl();
        return info;
    }

    /** Invitations (custom data with a cmd) and room messages that others sent to the room's group. */
    private boolean onGroupMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            if (listener == null || message.getConversation().getType() != TIMConversationType.Group
                    || !inRoom(message.getConversation().getPeer(), message.getSender())) {
                continue;
            }
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                if (elem instanceof TIMCustomElem) {
                    String text = new String(((TIMCustomElem) elem).getData());
                    try {
                        JSONObject data = new JSONObject(text);
                        if (data.has("cmd") && data.has("inviteID")) {
                            List<String> invitees = new ArrayList<>();
                            JSONArray list = data.optJSONArray("invitees");
                            for (int j = 0; list != null && j < list.length(); j++) {
                                invitees.add(list.getString(j));
                            }
                            listener.onReceiveNewInvitation(data.getString("inviteID"), message.getSender(), invitees,
                                    data.getString("cmd"), data.optString("content"));
                            continue;
                        }
                    } catch (JSONException e) {
                        // not an invitation: a room message
                    }
                    listener.onRecvRoomTextMsg(text, userInfo(message.getSender()));
                }
            }
        }
        return false;
    }

    public static synchronized LantaRenClient getInstance(Context context) {
        if (instance == null) {
            instance = new LantaRenClient(context);
        }
        return instance;
    }

    public void setCallbacks(LantaRenCallbacks.Listener callbacks) {
        this.callbacks = callbacks;
    }

    public void setListener(LantaRenListener listener) {
        this.listener = listener;
    }

    public void login(int sdkAppId, String userId, String userSig, final LantaRenCallbacks.Listener callback) {
        this.sdkAppId = sdkAppId;
        this.userId = userId;
        this.userSig = userSig;
        TIMManager.getInstance().login(userId, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                report(callback, code, desc);
            }

            @Override
            public void onSuccess() {
                report(callback, 0, "login success");
            }
        });
    }

    /** Enters the room as its anchor and joins its IM group; the callback hears when the room is entered. */
    public void createRoom(int roomId, LantaRenCallbacks.Listener callback) {
        this.roomId = roomId;
        V2TIMManager.getInstance().joinGroup(String.valueOf(roomId), "", null);
        pendingEnter = callback;
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = sdkAppId;
        params.userId = userId;
        params.userSig = userSig;
        params.roomId = roomId;
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        trtc.setListener(trtcListener);
        trtc.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }

    public void exitRoom(LantaRenCallbacks.Listener callback) {
        V2TIMManager.getInstance().quitGroup(String.valueOf(roomId), null);
        pendingExit = callback;
        trtc.exitRoom();
    }

    public void startLocalAudio() {
        trtc.startLocalAudio();
    }

    public void stopLocalAudio() {
        trtc.stopLocalAudio();
    }

    /** Sends or stops the local microphone's sound without leaving the room. */
    public void enableAudio(boolean enable) {
        trtc.muteLocalAudio(!enable);
    }

    /**
     * Sends an invitation (cmd and content, to the given users or to everyone) to the room's IM
     * group and returns its id.
     */
    public String sendInvitation(String cmd, List<String> invitees, String content, final LantaRenCallbacks.Listener callback) {
        String id = UUID.randomUUID().toString();
        JSONObject data = new JSONObject();
        try {
            data.put("inviteID", id);
            data.put("cmd", cmd);
            data.put("content", content);
            data.put("invitees", new JSONArray(invitees == null ? new java.util.ArrayList<String>() : invitees));
        } catch (JSONException e) {
            report(callback, -1, e.getMessage());
            return id;
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.toString().getBytes());
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, String.valueOf(roomId))
                .sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        report(callback, code, desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                        report(callback, 0, "send invitation success");
                    }
                });
        return id;
    }

    private void report(LantaRenCallbacks.Listener callback, int code, String msg) {
        if (callback != null) {
            callback.onResult(code, msg);
        }
        if (callbacks != null && callbacks != callback) {
            callbacks.onResult(code, msg);
        }
    }
}
