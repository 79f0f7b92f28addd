// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.FaceSDKManager), not served here. Its start-up is a licence check,
// which this stand-in always refuses.
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {
    public static final int LICENSE_REFUSED = -1;
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        callback.initFailure(LICENSE_REFUSED, "licence refused");
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}
