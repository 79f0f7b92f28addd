// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: audio settings saved by the SDK; none are saved here.
package com.tencent.liteav;

import android.content.Context;

public class AudioServerConfig {
    public boolean audioDeviceDSPEnabled;

    public static AudioServerConfig loadFromSharedPreferences(Context context) {
        return new AudioServerConfig();
    }

    public boolean isAudioDeviceDSPEnabled() {
        return audioDeviceDSPEnabled;
    }
}
