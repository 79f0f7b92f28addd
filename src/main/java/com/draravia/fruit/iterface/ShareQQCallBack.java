/*
 * Reacts only to share failures: the error message is logged in full and shown as a centered
 * toast, while start, result and cancel events do nothing.
 */
package com.draravia.fruit.iterface;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.toast.ToastUtils;
import app.log.LongLogger;

public class ShareQQCallBack implements UMShareListener {
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        LongLogger.logLong("ShareQQCallBack",throwable.getMessage());

        ToastUtils.showCenterToast(throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}
