// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: the audio engine: remote audio start/stop, mute and volume are kept; no sound.
package com.tencent.liteav.audio;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class TXCAudioEngine {
    private static final TXCAudioEngine INSTANCE = new TXCAudioEngine();
    private final Map<String, d> listeners = new HashMap<>();
    private final Map<String, Integer> volumes = new HashMap<>();

    public static void CreateInstance(Context context, String config, boolean dspEnabled) {
    }

    public static TXCAudioEngine getInstance() {
        return INSTANCE;
    }

    public static void enableAudioVolumeEvaluation(boolean enable, int interval) {
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void setRemoteAudioCacheParams(String userId, boolean autoAdjust, int cacheTime, int minCacheTime, int maxCacheTime) {
    }

    public void setRemotePlayoutVolume(String userId, int volume) {
        volumes.put(userId, volume);
    }

    public int getRemotePlayoutVolumeLevel(String userId) {
        return 0;
    }

    public void setRemoteAudioStreamEventListener(String userId, d listener) {
        if (listener == null) {
            listeners.remove(userId);
        } else {
            listeners.put(userId, listener);
        }
    }

    public void setSetAudioEngineRemoteStreamDataListener(String userId, Object listener) {
    }

    public void startRemoteAudio(String userId, boolean hwDecode) {
    }

    public void stopRemoteAudio(String userId) {
    }

    public int getPlayAECType() {
        return 0;
    }

    public int getPlaySampleRate() {
        return 48000;
    }

    public int getPlayChannels() {
        return 1;
    }
}
