// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform.ui.FaceLivenessActivity, the camera screen), not served here. No
// camera or detector runs here: the screen reports a timeout with no images as soon as it resumes.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {
    protected View mViewBg;
    protected boolean mIsCompletion;

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsCompletion) {
            onLivenessCompletion(FaceStatusNewEnum.DetectRemindCodeTimeout, "timeout", new HashMap<>(), new HashMap<>(), 0);
        }
    }

    public void onLivenessCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageCacheMap,
                                     HashMap<String, ImageInfo> base64ImageCacheArray, int base64CacheImageType) {
        mIsCompletion = status == FaceStatusNewEnum.OK;
    }
}
