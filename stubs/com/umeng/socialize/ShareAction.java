// Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize.ShareAction), which no registry here serves.
// There is no share target here: share() hands what is shared to `received` (stand-in only: what the
// target app would get) and reports start and then the result to the listener.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareAction {
    /** Stand-in only: every share that reached its target, oldest first. */
    public static final List<ShareAction> received = new CopyOnWriteArrayList<>();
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

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    /** Stand-in only: the text, image, web page or mini program shared. */
    public Object getMedia() {
        return media;
    }

    public void share() {
        if (media != null) {
            received.add(this);
        }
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
