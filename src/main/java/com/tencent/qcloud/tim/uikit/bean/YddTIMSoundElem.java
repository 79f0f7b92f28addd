/*
 * Carries a voice message's duration, size, local path and download URLs, and downloads the audio
 * through a caller-supplied ImDownloadHttpService. getSoundToFile resolves one URL with getUrl and
 * then hands it, with the target path, to the service. Lookup errors and download results are
 * posted through IMContext.runOnMainThread before they reach the caller's TIMCallBack. getUrl uses
 * the first URL from addUrl if there is one, fails when none is stored and downloadFlag is 2, and
 * otherwise asks Msg.requestDownloadUrl with businessId and uuid. setPath ties dataSize to the
 * file on disk.
 */
package com.tencent.qcloud.tim.uikit.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.common.IMContext;
import com.tencent.imsdk.conversation.Msg;
import com.tencent.imsdk.conversation.ProgressInfo;
import com.tencent.imsdk.log.QLog;
import com.tencent.qcloud.tim.uikit.service.ImDownloadHttpService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YddTIMSoundElem extends TIMSoundElem {
    public static final String TAG = "TIMSoundElem";

    public long duration = 0; // 语音时长
    public long dataSize = 0; // 音频数据大小。单位：字节
    /**
     * Null by default, unlike the other string fields here, and sent as is to the server lookup,
     * so setUuid should run before getUrl has to ask the server.
     */
    public String uuid   = null; // 语音 id
    public String path   = ""; // 语音文件的本地路径

    /**
     * getUrl reads only the first entry, so the order of addUrl calls picks the download source.
     */
    public List<String> urls = new ArrayList<>();

    public long businessId = 0;   // download business id

    /**
     * At 2, getUrl fails with 6017 when urls is empty rather than asking the server.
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
        // Null and empty URLs are skipped, keeping every entry added here non-empty.
        if (!TextUtils.isEmpty(url)) {
            urls.add(url);
        }
    }


    /**
     * A plain value set through setTaskId, and nothing in this class reads it.
     */
    public int taskId;

    public YddTIMSoundElem() {
        super();
        // The element type is fixed at construction by assigning the inherited type field.
        type = TIMElemType.Sound; //Message type
    }

    public void getSoundToFile(@NonNull String path, @NonNull TIMCallBack cb, @NonNull ImDownloadHttpService service) {
        getSoundToFile(path, null, cb, service);
    }

    public void getSoundToFile(@NonNull String path, TIMValueCallBack<ProgressInfo> progressCallBack, @NonNull TIMCallBack cb, @NonNull ImDownloadHttpService service) {
        // A null cb is logged and the call returns, with no URL lookup or download begun.
        if (cb == null) {
            QLog.e("YddTIMSoundElem", "getSoundToFile cb is null, ignore");
            return;
        }
        // One download starts, from the first known URL or from one requested from the server,
        // so cb fires once. If no URL can be obtained, cb receives the error.
        getUrl(new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                IMContext.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        cb.onError(code, desc);
                    }
                });
            }

            @Override
            public void onSuccess(String url) {
            // path here is the method parameter, the download target, and it shadows the field
            // that holds the element's own local file.
            service.downLoad(path, url, new TIMCallBack() {
                @Override
                public void onError(int code, String descr) {
                    QLog.d("YddTIMSoundElem", "onError");
                    IMContext.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            QLog.i("YddTIMSoundElem", "download req failed, code " + code + "|desc: " + descr);
                            cb.onError(code, descr);
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    QLog.d("YddTIMSoundElem", "onSuccess");
                    // Existence of the target is only logged and does not change which callback
                    // fires.
                    QLog.d("YddTIMSoundElem", "file = " + new File(path).exists());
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
        });
    }
    
    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public long getDataSize() {
        return dataSize;
    }

    @Override
    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setPath(String path) {
        // Null or empty paths are ignored, and both path and dataSize keep their previous values.
        if (!TextUtils.isEmpty(path)) {
            this.path = path;
            // dataSize is recomputed from the file; File.length gives 0 for a missing file, so
            // pointing at a file that does not exist resets a size set earlier to 0.
            this.dataSize = new File(path).length();
        }
    }

    @Override
    public int getTaskId() {
        return taskId;
    }

    @Override
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }


    @Override
    public void getUrl(@NonNull TIMValueCallBack<String> urlCallBack) {
        // Checked at run time despite @NonNull; a null callback is logged and nothing else
        // happens.
        if (urlCallBack == null) {
            QLog.e(TAG, "getUrl, callback is null");
            return;
        }

        if (urls.size() > 0) {
            // A stored URL is answered synchronously on the calling thread, while a server lookup
            // answers later from the request's callback.
            urlCallBack.onSuccess(urls.get(0));
        } else if (downloadFlag == 2) {
            QLog.e(TAG, "cos urls size is zero!");
            urlCallBack.onError(6017, "cos url is null");
        } else {
            // 请求最新下载地址
            Msg.requestDownloadUrl(3, (int) businessId, uuid, new TIMValueCallBack<List<String>>() {
                @Override
                public void onError(int code, String desc) {
                    QLog.e(TAG, "requestDownloadUrl failed, code: " + code + "|desc: " + desc);
                    urlCallBack.onError(code, desc);
                }

                @Override
                public void onSuccess(List<String> downloadUrls) {
                    // An empty but successful response becomes error 6017, so onSuccess is reached
                    // only with an element of the returned list.
                    if (downloadUrls.size() == 0) {
                        QLog.e(TAG, "requestDownloadUrl success, but urls size is zero!");
                        urlCallBack.onError(6017, "requestDownloadUrl rsp urls is empty");
                    } else {
                        // Returned URLs are not added to urls, so each later call repeats the
                        // server request.
                        urlCallBack.onSuccess(downloadUrls.get(0));
                    }
                }
            });
        }
    }
}
