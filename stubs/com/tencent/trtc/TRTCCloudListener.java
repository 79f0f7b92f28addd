// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the room events; every method does nothing unless overridden.
package com.tencent.trtc;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

public abstract class TRTCCloudListener {
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    /** result: milliseconds taken to enter, or a negative error code. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onSendFirstLocalAudioFrame() {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }

    public void onUserVideoAvailable(String userId, boolean available) {
    }

    public void onUserAudioAvailable(String userId, boolean available) {
    }

    public void onFirstAudioFrame(String userId) {
    }

    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
    }

    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
    }

    public interface TRTCSnapshotListener {
        void onSnapshotComplete(Bitmap bmp);
    }
}
