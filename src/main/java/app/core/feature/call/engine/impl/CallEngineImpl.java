package app.core.feature.call.engine.impl;

import android.content.Context;
import android.os.Bundle;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.call.engine.CallEngine;
import app.call.engine.CallEventListener;
import app.floating.UserSession;
import app.im.ImConfig;

/**
 * CallEngine over TRTC. A call is one TRTC room whose id is the call id; the signed-in user enters
 * it as anchor with the IM user sig. The call screens start the call through setVideoEncParams (the
 * caller, with the callee's id and the call id) and setRenderParams (the callee after accepting, or
 * a speed match, with the other user's id and the call id): both enter that room. Room and member
 * events reach every listener set with setEventListener.
 */
public class CallEngineImpl extends CallEngine {
    public final TRTCCloud trtcCloud;
    public final List<CallEventListener> listeners = new CopyOnWriteArrayList<>();
    public final List<String> remoteUsers = new ArrayList<>();
    public ResultCallback enterCallback;
    public int roomId;
    /** The room events; set again on each entry, since the game and voice rooms share the SDK's instance. */
    private final TRTCCloudListener trtcListener;

    public CallEngineImpl(Context context) {
        trtcCloud = TRTCCloud.sharedInstance(context.getApplicationContext());
        trtcListener = new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                ResultCallback callback = enterCallback;
                enterCallback = null;
                // A negative result is the error code of a failed entry.
                if (result < 0) {
                    if (callback != null) {
                        callback.onError((int) result, "enter room failed");
                    }
                    return;
                }
                for (CallEventListener listener : listeners) {
                    listener.onRoomEntered();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onExitRoom(int reason) {
                remoteUsers.clear();
                for (CallEventListener listener : listeners) {
                    listener.onRoomExited();
                }
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                remoteUsers.add(userId);
                for (CallEventListener listener : listeners) {
                    listener.onUserJoined(userId);
                    listener.onUserListUpdated(new ArrayList<>(remoteUsers));
                }
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                remoteUsers.remove(userId);
                for (CallEventListener listener : listeners) {
                    listener.onUserLeft(userId);
                    listener.onUserListUpdated(new ArrayList<>(remoteUsers));
                }
            }

            @Override
            public void onUserAudioAvailable(String userId, boolean available) {
                for (CallEventListener listener : listeners) {
                    listener.onAudioStateChanged(userId, available);
                    if (!available) {
                        listener.onUserMuted(userId);
                    }
                }
            }

            /** The other party's first sound: the call is through. */
            @Override
            public void onFirstAudioFrame(String userId) {
                for (CallEventListener listener : listeners) {
                    listener.onFirstFrame(userId);
                }
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                for (CallEventListener listener : listeners) {
                    listener.onVideoAvailable(userId, available);
                }
            }

            @Override
            public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
                Map<String, Integer> volumeMap = new HashMap<>();
                for (TRTCCloudDef.TRTCVolumeInfo info : userVolumes) {
                    volumeMap.put(info.userId, info.volume);
                }
                for (CallEventListener listener : listeners) {
                    listener.onVolumeChanged(volumeMap);
                }
            }

            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                for (CallEventListener listener : listeners) {
                    listener.onError(errCode, errMsg);
                }
            }
        };
        trtcCloud.setListener(trtcListener);
    }

    @Override
    public void enterRoom(ResultCallback callback) {
        enterCallback = callback;
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = TUIKit.getSdkAppId();
        params.userId = UserSession.getUidString();
        params.userSig = ImConfig.userSig;
        params.roomId = roomId;
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        trtcCloud.setListener(trtcListener);
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        trtcCloud.startLocalAudio();
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        trtcCloud.muteLocalAudio(mute);
    }

    @Override
    public void enableSpeaker(boolean enable) {
        trtcCloud.setAudioRoute(enable ? TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER : TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
    }

    @Override
    public void stopLocalPreview() {
        trtcCloud.stopLocalPreview();
    }

    @Override
    public void stopRemoteView(String vhUserId) {
        trtcCloud.stopRemoteView(vhUserId);
    }

    @Override
    public void switchCamera() {
        trtcCloud.switchCamera();
    }

    @Override
    public void setMirror(boolean hasbeauty) {
        trtcCloud.setLocalViewMirror(hasbeauty ? TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE : TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE);
    }

    @Override
    public void setEventListener(CallEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeEventListener(CallEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void startEngine() {
        trtcCloud.startLocalAudio();
    }

    /** The callee's side: enters the call's room (callId) to talk with userId. */
    @Override
    public void setRenderParams(String userId, int callId, int type) {
        joinCall(callId);
    }

    @Override
    public void snapshotRemoteVideo(String vhUserId, int streamType, TRTCCloudListener.TRTCSnapshotListener snapshotListener) {
        trtcCloud.snapshotVideo(vhUserId, streamType, snapshotListener);
    }

    @Override
    public void startRemoteView(String vhUserId, TXCloudVideoView vhVideo) {
        trtcCloud.startRemoteView(vhUserId, vhVideo);
    }

    @Override
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView cloudVideoViewMaster) {
        trtcCloud.startLocalPreview(frontCamera, cloudVideoViewMaster);
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        trtcCloud.muteLocalVideo(mute);
    }

    @Override
    public void exitRoom() {
        trtcCloud.stopLocalAudio();
        trtcCloud.exitRoom();
    }

    /** The caller's side: enters the call's room (callId) and waits there for userId. */
    @Override
    public void setVideoEncParams(String userId, int callId, int type) {
        joinCall(callId);
    }

    private void joinCall(int callId) {
        roomId = callId;
        enterRoom(null);
    }
}
