// Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize.ShareAction), which no registry here serves.
// There is no share target here: share() reports start and then the result to the listener.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private Object media;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        media = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        media = min;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public void share() {
        if (callback == null) {
            return;
        }
        callback.onStart(platform);
        if (media == null) {
            callback.onError(platform, new IllegalStateException("nothing to share"));
        } else {
            callback.onResult(platform);
        }
    }
}
