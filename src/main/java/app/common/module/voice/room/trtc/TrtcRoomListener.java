/*
 * Callback contract for voice-room events: errors, network quality for the local and remote users,
 * users joining or leaving, audio uplink being switched on or off, and per-user and total volume
 * levels. Implementers receive these calls, and the interface itself holds no state.
 */
package app.common.module.voice.room.trtc;

import com.tencent.trtc.TRTCCloudDef;

import java.util.ArrayList;

public interface TrtcRoomListener {
    void onError(int errCode, String errMsg);                                                                       // 错误回调
    void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList);     // 当前用户或远端用户的网络质量回调
    void onUserEntered(String userId);                                                                              // 有用户加入当前房间
    void onUserExited(String userId);                                                                               // 有用户离开当前房间
    void onUserAudioChanged(String userId, boolean available);                                                      // 用户是否开启了音频上行
    void onVolumeChanged(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume);                      // 每个 userId 的音量和总音量的回调
}
