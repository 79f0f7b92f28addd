/*
 * Holds a video snapshot's metadata and known download URLs, and fetches the image file through a
 * caller-supplied ImDownloadHttpService. getImage first resolves one URL with getUrl and only then
 * starts the download, so the two steps form a chain of callbacks. getUrl prefers the first URL
 * added through addUrl. With none stored, it either fails at once when downloadFlag is 2, or asks
 * Msg.requestDownloadUrl using businessId and uuid. Every outcome of getImage reaches the caller's
 * TIMCallBack through IMContext.runOnMainThread.
 */
package com.tencent.qcloud.tim.uikit.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.common.IMContext;
import com.tencent.imsdk.conversation.Msg;
import com.tencent.imsdk.conversation.ProgressInfo;
import com.tencent.imsdk.log.QLog;
import com.tencent.qcloud.tim.uikit.service.ImDownloadHttpService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YddTIMSnapshot extends TIMSnapshot {
    public static final String TAG = TIMSnapshot.class.getSimpleName();

    /**
     * Defaults to an empty string and is sent to Msg.requestDownloadUrl when no URL is stored, so
     * it must be set before a server lookup is needed.
     */
    public String  uuid = "";
    public String  type = "";
    public long    width;
    public long    height;
    public long    size;
    /**
     * getUrl reads only the first entry, so the order of addUrl calls decides which URL is
     * downloaded.
     */
    public List<String> urls = new ArrayList<>();

    public long businessId = 0;   // download business id

    /**
     * Compared with 2 in getUrl; at that value an empty urls list fails immediately instead of
     * triggering a server request.
     */
    public int  downloadFlag = 0;

    @Override
    public long getBusinessId() {
        return businessId;
    }

    @Override
    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    @Override
    public int getDownloadFlag() {
        return downloadFlag;
    }

    @Override
    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    @Override
    public void addUrl(String url) {
        // Null and empty strings are dropped, so each entry addUrl stores is non-empty.
        if (!TextUtils.isEmpty(url)) {
            urls.add(url);
        }
    }

    public void getImage(String path, TIMCallBack cb, @NonNull ImDownloadHttpService service) {
        getImage(path, null, cb, service);
    }

    public void getImage(String path, TIMValueCallBack<ProgressInfo> progressCallBack, TIMCallBack cb, @NonNull ImDownloadHttpService service) {
        // A null cb is logged and ignored, and no URL is resolved or downloaded.
        if (cb == null) {
            QLog.e(TAG, "getImage cb is null, ignore");
            return;
        }
        // One download starts, from the first known URL or from one requested from the server.
        // If no URL can be obtained, cb receives the error.
        getUrl(new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                // URL lookup failures take the same runOnMainThread route as download results, so
                // cb is reached the same way for every outcome.
                IMContext.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        cb.onError(code, desc);
                    }
                });
            }

            @Override
            public void onSuccess(String url) {
            service.downLoad(path, url, new TIMCallBack() {
                @Override
                public void onError(int code, String descr) {
                    QLog.d("YddTIMSnapshot", "onError");
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            QLog.i("YddTIMSnapshot", "download req failed, code " + code + "|desc: " + descr);
                            cb.onError(code, descr);
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    QLog.d("YddTIMSnapshot", "onSuccess");
                    // The existence check is only logged and does not affect which callback fires.
                    QLog.d("YddTIMSnapshot", "file = " + new File(path).exists());
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            QLog.i("YddTIMSnapshot", "download req succ");
                            cb.onSuccess();
                        }
                    });
                }
            });
            }
        });
    }

    @Override
    public String getUuid() {
        return this.uuid;
    }

    @Override
    public String getType() {
        return this.type;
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
    public void getUrl(@NonNull TIMValueCallBack<String> urlCallBack) {
        // Despite @NonNull, null is checked at run time, and the call just logs and returns.
        if (urlCallBack == null) {
            QLog.e(TAG, "getUrl, callback is null");
            return;
        }

        if (urls.size() > 0) {
            // A stored URL is answered synchronously on the caller's thread; getUrl itself never
            // switches threads.
            urlCallBack.onSuccess(urls.get(0));
        } else if (downloadFlag == 2) {
            QLog.e(TAG, "cos urls size is zero!");
            urlCallBack.onError(6017, "cos url is null");
        } else {
            // The long businessId is narrowed to int, keeping only its low 32 bits, and 1 is
            // passed as the first argument.
            Msg.requestDownloadUrl(1, (int) businessId, uuid, new TIMValueCallBack<List<String>>() {
                @Override
                public void onError(int code, String desc) {
                    QLog.e(TAG, "requestDownloadUrl failed, code: " + code + "|desc: " + desc);
                    urlCallBack.onError(code, desc);
                }

                @Override
                public void onSuccess(List<String> downloadUrls) {
                    // A successful response with an empty list is turned into error 6017, so
                    // get(0) is never called on an empty list.
                    if (downloadUrls.size() == 0) {
                        QLog.e(TAG, "requestDownloadUrl success, but urls size is zero!");
                        urlCallBack.onError(6017, "requestDownloadUrl rsp urls is empty");
                    } else {
                        // Only the first returned URL is used, and it is not stored in urls, so a
                        // later call asks the server again.
                        urlCallBack.onSuccess(downloadUrls.get(0));
                    }
                }
            });
        }
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void setType(String type) {
        this.type = type;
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


}
