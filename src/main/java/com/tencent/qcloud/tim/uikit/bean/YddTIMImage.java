/*
 * Describes one image of an IM message with plain public fields and downloads it over a
 * caller-supplied ImDownloadHttpService. Setters fill the fields, and getImage reads the stored
 * url, so setUrl must run before a download. Unlike the snapshot, sound and video classes here,
 * this class never requests a download address from the server. Download results arrive on the
 * service's callback and are re-posted through IMContext.runOnMainThread before they reach the
 * caller's TIMCallBack. getUuid and getTypeValue read type, so one of the setType overloads must
 * run first.
 */
package com.tencent.qcloud.tim.uikit.bean;

import androidx.annotation.NonNull;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.common.IMContext;
import com.tencent.imsdk.conversation.ProgressInfo;
import com.tencent.imsdk.log.QLog;
import com.tencent.qcloud.tim.uikit.service.ImDownloadHttpService;

import java.io.File;

public class YddTIMImage extends TIMImage {
    public static final String TAG = "imsdk." + TIMImage.class.getSimpleName();

    /**
     * Null until a setType overload runs, and getUuid and getTypeValue dereference it.
     */
    public TIMImageType type;
    public long width;
    public long height;
    public long size;
    public String url;
    public String uuid;

    @Override
    public void setType(TIMImageType type) {
        this.type = type;
    }

    public void getImage(@NonNull String path, @NonNull TIMCallBack cb, @NonNull ImDownloadHttpService service) {
        // A null cb makes the call a silent no-op, so no download starts.
        if (null != cb) {
            getImage(path, null, cb, service);
        }
    }

    public void getImage(@NonNull String path, TIMValueCallBack<ProgressInfo> progressCallBack, @NonNull TIMCallBack cb, @NonNull ImDownloadHttpService service) {
        if (null != cb) {
            QLog.d("YddTIMImage", "getImage from url: " + this.getUrl());
            // The stored url is passed as is; if setUrl was never called, the service receives
            // null.
            service.downLoad(path, this.getUrl(), new TIMCallBack() {
                @Override
                public void onError(int code, String descr) {
                    QLog.d("uikitDownload", "onError");
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            QLog.i("YddTIMImage", "download req failed, code " + code + "|desc: " + descr);
                            cb.onError(code, descr);
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    QLog.d("uikitDownload", "onSuccess");
                    // This logs only whether the target file exists; the result does not change
                    // which callback fires.
                    QLog.d("uikitDownload", "file = " + new File(path).exists());
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            QLog.i("YddTIMImage", "download req succ");
                            cb.onSuccess();
                        }
                    });
                }
            });
        }
    }

    @Override
    public String getUuid() {
        // Prefixes the stored uuid with the type's numeric value, so a type value of 1 and a uuid
        // of "abc" give "1_abc"; the raw uuid is never returned here.
        return this.type.value() + "_" + this.uuid;
    }

    @Override
    public TIMImageType getType() {
        return this.type;
    }

    @Override
    public int getTypeValue() {
        return this.type.value();
    }

    @Override
    public long getWidth() {
        return this.width;
    }

    @Override
    public long getHeight() {
        return this.height;
    }

    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void setType(int typeValue) {
        // A linear scan over all enum constants, where the first one whose value() equals
        // typeValue wins.
        TIMImageType[] types = TIMImageType.values();
        int count = types.length;

        for(int i = 0; i < count; ++i) {
            TIMImageType candidate = types[i];
            if (typeValue == candidate.value()) {
                this.type = candidate;
                return;
            }
        }

        // Reached only when no constant matched, so an unrecognised value falls back to Original
        // instead of leaving type null.
        this.type = TIMImageType.Original;
    }

    @Override
    public void setWidth(long width) {
        this.width = width;
    }

    @Override
    public void setHeight(long height) {
        this.height = height;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }
}
