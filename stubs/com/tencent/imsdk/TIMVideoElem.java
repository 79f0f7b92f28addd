// Stand-in for the Tencent IM SDK (com.tencent.imsdk), whose native core cannot load here: video element.
package com.tencent.imsdk;

public class TIMVideoElem extends TIMElem {
    private TIMSnapshot snapshot;
    private TIMVideo video;
    private String videoPath = "";
    private String snapshotPath = "";
    private long taskId;

    public TIMVideoElem() {
        type = TIMElemType.Video;
    }

    public TIMSnapshot getSnapshotInfo() {
        return snapshot;
    }

    public void setSnapshot(TIMSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    public TIMVideo getVideoInfo() {
        return video;
    }

    public void setVideo(TIMVideo video) {
        this.video = video;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }
}
