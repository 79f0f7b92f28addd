// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: the fields that media elements and their files share (download id, flag, urls, uuid, size).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

class TIMMediaFile {
    private long businessId;
    private int downloadFlag;
    private String uuid = "";
    private long size;
    private final List<String> urls = new ArrayList<>();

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

    public void addUrl(String url) {
        if (url != null && url.length() > 0) {
            urls.add(url);
        }
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** Answers the first url that was added; without one there is nothing to fetch here. */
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
