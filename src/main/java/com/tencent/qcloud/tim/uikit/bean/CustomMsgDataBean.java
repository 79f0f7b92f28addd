/*
 * Data model for a custom message that repeats the type fields and text of CustomMsgBaseBean and
 * adds a MsgDataBean payload. The payload carries media details such as image and snapshot paths
 * and sizes, lengths, voice and video paths and URLs, the sender and a type string.
 */
package com.tencent.qcloud.tim.uikit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * It does not extend CustomMsgBaseBean, so a change to the shared fields has to be made in both
 * classes.
 */
public class CustomMsgDataBean implements JsonInterface {

    public int msg_type; // 大分类

    public int second_msg_type; // 2级分类

    public String text;

    /**
     * Null until set.
     */
    public MsgDataBean msg_data;

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    /**
     * As in the base bean, the desc accessors map to second_msg_type.
     */
    public int getMsg_type_desc() {
        return second_msg_type;
    }

    public void setMsg_type_desc(int second_msg_type) {
        this.second_msg_type = second_msg_type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public MsgDataBean getMsg_data() {
        return msg_data;
    }

    public void setMsg_data(MsgDataBean msg_data) {
        this.msg_data = msg_data;
    }


    /**
     * Static, so it can be created without a CustomMsgDataBean instance; every field has its own
     * getter and setter.
     */
    public static class MsgDataBean implements JsonInterface {
        /**
         * duration and length are ints, while snapLength and videoLength are doubles and keep
         * fractions.
         */
        public int duration;
        public String imagePath;
        public int imageWidth; //图片宽度
        public int imageHeight; //图片高度
        /**
         * snapshotPath and snapURL are independent Strings with their own accessors, so setting
         * one leaves the other unchanged.
         */
        public String snapshotPath; //缩略图
        public String snapURL; //缩略图
        public int length;
        public int snapWidth;
        public int snapHeight;
        public double snapLength;
        public double videoLength;

        /**
         * These Strings have no default and stay null until set.
         */
        public String msgId;
        public String voicePath;
        public String videoPath;
        public String videoURL;
        public String from_user;
        /**
         * type is a String, unlike the int msg_type of the outer bean.
         */
        public String type;

        /**
         * url is kept apart from videoURL and imagePath, each with its own accessor pair.
         */
        public String url;

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public int getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public int getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public String getSnapshotPath() {
            return snapshotPath;
        }

        public void setSnapshotPath(String snapshotPath) {
            this.snapshotPath = snapshotPath;
        }

        public String getSnapURL() {
            return snapURL;
        }

        public void setSnapURL(String snapURL) {
            this.snapURL = snapURL;
        }

        public int getSnapWidth() {
            return snapWidth;
        }

        public void setSnapWidth(int snapWidth) {
            this.snapWidth = snapWidth;
        }

        public int getSnapHeight() {
            return snapHeight;
        }

        public void setSnapHeight(int snapHeight) {
            this.snapHeight = snapHeight;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public double getSnapLength() {
            return snapLength;
        }

        public void setSnapLength(double snapLength) {
            this.snapLength = snapLength;
        }

        public double getVideoLength() {
            return videoLength;
        }

        public void setVideoLength(double videoLength) {
            this.videoLength = videoLength;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getVoicePath() {
            return voicePath;
        }

        public void setVoicePath(String voicePath) {
            this.voicePath = voicePath;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public String getVideoURL() {
            return videoURL;
        }

        public void setVideoURL(String videoURL) {
            this.videoURL = videoURL;
        }

        public String getFrom_user() {
            return from_user;
        }

        public void setFrom_user(String from_user) {
            this.from_user = from_user;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
