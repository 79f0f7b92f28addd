/*
 * Holds a video message element: its snapshot and video descriptors, their local file paths and a
 * task id, all set and read through plain overridden accessors. The constructor fixes the element
 * type to Video. getSnapshotInfo and getVideoInfo return null until setSnapshot and setVideo are
 * called, while both paths start as empty strings.
 */
package com.tencent.qcloud.tim.uikit.bean;

import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMSnapshot;
import com.tencent.imsdk.TIMVideo;
import com.tencent.imsdk.TIMVideoElem;

public class YddTIMVideoElem extends TIMVideoElem {
    public long           taskId = 0; // 任务 id
    /**
     * Typed as the base TIMSnapshot, so any subclass, such as YddTIMSnapshot, can be stored here.
     */
    public TIMSnapshot    snapshot;   // 视频封面信息
    public TIMVideo       video;      // 视频信息
    public String         videoPath = ""; // 视频的本地路径
    public String         snapshotPath = ""; // 视频封面的本地路径

    public YddTIMVideoElem() {
        super();
        // Assigns the inherited type field so that the element reports itself as a video.
        type = TIMElemType.Video; //Message type
    }
    
    @Override
    public TIMSnapshot getSnapshotInfo() {
        return snapshot;
    }

    @Override
    public void setSnapshot(TIMSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public TIMVideo getVideoInfo() {
        return video;
    }

    @Override
    public void setVideo(TIMVideo video) {
        this.video = video;
    }

    /**
     * 获取视频路径
     *
     * @return 返回视频路径
     */
    @Override
    public String getVideoPath() {
        return videoPath;
    }

    /**
     * 设置视频路径
     *
     * @param videoPath 视频路径
     */
    @Override
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * 获取视频封面路径
     *
     * @return 返回视频封面路径
     */
    @Override
    public String getSnapshotPath() {
        return snapshotPath;
    }

    /**
     * 设置视频封面路径
     *
     * @param snapshotPath 视频封面路径
     */
    @Override
    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    @Override
    public long getTaskId() {
        return taskId;
    }

    @Override
    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }
}
