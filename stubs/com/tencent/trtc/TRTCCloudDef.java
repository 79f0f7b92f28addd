// Stand-in for LiteAV (the real-time audio/video SDK), whose native renderer and devices cannot load here: TRTC's parameter and result types.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_APP_SCENE_LIVE = 1;
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;
    public static final int TRTC_AUDIO_ROUTE_SPEAKER = 0;
    public static final int TRTC_AUDIO_ROUTE_EARPIECE = 1;
    public static final int TRTC_VIDEO_MIRROR_TYPE_ENABLE = 1;
    public static final int TRTC_VIDEO_MIRROR_TYPE_DISABLE = 2;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId = "";
        public String userSig = "";
        public int roomId;
        public int role = TRTCRoleAnchor;
    }

    public static class TRTCQuality {
        public String userId = "";
        public int quality;
    }

    public static class TRTCVolumeInfo {
        public String userId = "";
        public int volume;
    }
}
