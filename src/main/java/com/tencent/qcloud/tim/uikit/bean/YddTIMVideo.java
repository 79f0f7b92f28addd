/*
 * Describes a message video's uuid, type, duration, size and download URLs, and downloads the file
 * through a caller-supplied ImDownloadHttpService. getVideo chains getUrl and service.downLoad: a
 * URL is resolved first, from addUrl's list or from Msg.requestDownloadUrl, and only then does the
 * download start. setUuid and setType ignore null input, while setIdentifier and addUrl also
 * ignore empty strings, so uuid, type and identifier stay non-null after starting from "".
 * downloadFlag and businessId decide whether getUrl fails at once or asks the server.
 */
package com.tencent.qcloud.tim.uikit.bean;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.common.IMContext;
import com.tencent.imsdk.conversation.Msg;
import com.tencent.imsdk.conversation.ProgressInfo;
import com.tencent.imsdk.log.QLog;
import com.tencent.qcloud.tim.uikit.service.ImDownloadHttpService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 视频文件实体
public class YddTIMVideo extends TIMVideo {
    public static final String TAG = TIMVideo.class.getSimpleName();
    
    public String  uuid = "";                                // 视频的 uuid
    public String  type = "";
    public long    duaration;                                // 视频时长
    public long    size;
    /**
     * getUrl reads only the first entry, and addUrl adds only non-empty strings.
     */
    public List<String> urls = new ArrayList<>();

    public long businessId = 0;   //download business id
    /**
     * At 2, getUrl fails with 6017 on an empty urls list rather than requesting from the server.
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
    
    /**
     * Starts as "", and setIdentifier never stores null or empty values into it.
     */
    public String identifier = "";

    /**
     * Static, so one Handler bound to the main Looper is shared by every instance and created when
     * the class loads.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void setIdentifier(String identifier) {
        // Null and empty identifiers are ignored, so the previous value survives.
        if (!TextUtils.isEmpty(identifier)) {
            this.identifier = identifier;
        }
    }

    @Override
    public void addUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            urls.add(url);
        }
    }

    /**
     * 下载视频到指定路径，下载结果会在 cb 的 onSuccess 和 onError 中通知。
     *
     * @param videoPath 下载文件的保存路径
     * @param cb        下载完成回调
     * @param service   下载服务
     */
    public void getVideo(@NonNull String videoPath, @NonNull TIMCallBack cb, @NonNull ImDownloadHttpService service) {
        this.getVideo(videoPath, null, cb, service);
    }

    /**
     * 按第一个下载地址下载视频到指定路径，下载结果会在 cb 的 onSuccess 和 onError 中通知。
     *
     * @param videoPath        下载文件的保存路径
     * @param progressCallBack 下载进度回调（未使用）
     * @param cb               下载完成回调
     * @param service          下载服务
     */
    public void getVideo(@NonNull String videoPath, TIMValueCallBack<ProgressInfo> progressCallBack, @NonNull TIMCallBack cb, @NonNull ImDownloadHttpService service) {
        // Checked despite @NonNull; a null cb makes the call return after logging, with no lookup
        // or download.
        if (cb == null) {
            QLog.e(TAG, "getVideo cb is null, ignore");
            return;
        }
        // One download starts, from the first known URL or from one requested from the server,
        // into videoPath, so cb is called once. If no URL can be obtained, cb receives the error.
        // Results reach cb through IMContext.runOnMainThread.
        getUrl(new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                // Lookup failures take the same runOnMainThread route as download results.
                IMContext.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        cb.onError(code, desc);
                    }
                });
            }

            @Override
            public void onSuccess(String url) {
            service.downLoad(videoPath, url, new TIMCallBack() {
                @Override
                public void onError(int code, String descr) {
                    QLog.d("YddTIMVideo", "onError");
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            QLog.i("YddTIMVideo", "download req failed, code " + code + "|desc: " + descr);
                            cb.onError(code, descr);
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    QLog.d("YddTIMVideo", "onSuccess");
                    // The existence check is only logged and does not affect which callback fires.
                    QLog.d("YddTIMVideo", "file = " + new File(videoPath).exists());
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            QLog.i("YddTIMVideo", "download req succ");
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
        return uuid;
    }

    @Override
    public void setUuid(String uuid) {
        // A null uuid is ignored, which keeps the field a non-null string for the server lookup in
        // getUrl.
        if (uuid != null) {
            this.uuid = uuid;
        }
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        // Null is ignored, so getType returns "" rather than null when the type was never set.
        if (type != null) {
            this.type = type;
        }
    }

    @Override
    public long getDuaration() {
        return duaration;
    }

    @Override
    public void setDuaration(long duaration) {
        this.duaration = duaration;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public void getUrl(@NonNull TIMValueCallBack<String> urlCallBack) {
        // A run-time null check despite @NonNull; a null callback only produces a log line.
        if (urlCallBack == null) {
            QLog.e(TAG, "getUrl, callback is null");
            return;
        }
        
        if (urls.size() > 0) {
            // A stored URL is answered synchronously on the caller's thread, and only the server
            // path is asynchronous.
            urlCallBack.onSuccess(urls.get(0));
        } else if (downloadFlag == 2) {
            QLog.e(TAG, "cos urls size is zero!");
            urlCallBack.onError(6017, "cos url is null");
        } else {
            //请求最新下载地址
            Msg.requestDownloadUrl(2, (int) businessId, uuid, new TIMValueCallBack<List<String>>() {
                @Override
                public void onError(int code, String desc) {
                    QLog.e(TAG, "requestDownloadUrl failed, code: " + code + "|desc: " + desc);
                    urlCallBack.onError(code, desc);
                }

                @Override
                public void onSuccess(List<String> downloadUrls) {
                    // A successful but empty response becomes error 6017 instead of reaching
                    // get(0).
                    if (downloadUrls.size() == 0) {
                        QLog.e(TAG, "requestDownloadUrl success, but urls size is zero!");
                        urlCallBack.onError(6017, "requestDownloadUrl rsp urls is empty");
                    } else {
                        // The returned URL is not cached in urls, so each later call asks the
                        // server again.
                        urlCallBack.onSuccess(downloadUrls.get(0));
                    }
                }
            });
        }
    }
}
