// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: live player events.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
