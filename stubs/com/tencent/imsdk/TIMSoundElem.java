// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: voice element.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMSoundElem extends TIMElem {
    private long duration;
    private long dataSize;
    private String uuid = "";
    private String path = "";
    private long businessId;
    private int downloadFlag;
    private int taskId;
    private final List<String> urls = new ArrayList<>();

    public TIMSoundElem() {
        type = TIMElemType.Sound;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public int getDownloadFlag() {
        return downloadFlag;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void addUrl(String url) {
        if (url != null && url.length() > 0) {
            urls.add(url);
        }
    }

    public void getUrl(TIMValueCallBack<String> cb) {
        if (cb == null) {
            return;
        }
        if (urls.isEmpty()) {
            cb.onError(6017, "no url");
        } else {
            cb.onSuccess(urls.get(0));
        }
    }
}
