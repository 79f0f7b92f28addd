/*
 * Holds one user's header details: uid, an info_voice string with its int length, about_age,
 * profession, info text and a list of photos. All of these fields are set together by the single
 * constructor. Only photos has a getter and setter; the others are read and written through the
 * public fields. There is no no-argument constructor.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class MsgHeaderInfoBean {

    public String uid;
    public String info_voice;
    public int info_voice_len;
    public String about_age;
    public String profession;
    public String info;
    public List<PhotosBean> photos;

    /**
     * Stores each argument as given, including the photos list reference, with no null or range
     * checks.
     */
    public MsgHeaderInfoBean(String uid, String info_voice, int info_voice_len, String about_age, String profession, String info, List<PhotosBean> photos) {
        this.uid = uid;
        this.info_voice = info_voice;
        this.info_voice_len = info_voice_len;
        this.about_age = about_age;
        this.profession = profession;
        this.info = info;
        this.photos = photos;
    }

    public List<PhotosBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotosBean> photos) {
        this.photos = photos;
    }

    /**
     * One photo as an int id plus a url. Unlike the outer class it implements JsonInterface, and
     * it too has only the two-argument constructor.
     */
    public static class PhotosBean implements JsonInterface{

        public int photo_id;
        public String url;

        public PhotosBean(int photo_id, String url) {
            this.photo_id = photo_id;
            this.url = url;
        }

        public int getPhoto_id() {
            return photo_id;
        }

        public String getUrl() {
            return url;
        }

        public void setPhoto_id(int photo_id) {
            this.photo_id = photo_id;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
