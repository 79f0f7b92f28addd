/*
 * Holds one goods-to-album record as public fields with matching getters and setters, and
 * implements JsonInterface. It has no constructor and no checks, so any field left unfilled keeps
 * its Java default.
 */
package com.draravia.ydd.bean.album;

import com.draravia.commlib.tool.JsonInterface;

public class AlbumGoodsBean implements JsonInterface{
    /**
     * Set to 0 explicitly, which is also the default for a long; album_id is numeric while good_id
     * is text.
     */
    public long album_id=0;
    public String good_id;

    public long shop_user_id;
    public String album_name;
    public String info;

    public long getAlbum_id() {
        return album_id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getGood_id() {
        return good_id;
    }

    public String getInfo() {
        return info;
    }

    public long getShop_user_id() {
        return shop_user_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setShop_user_id(long shop_user_id) {
        this.shop_user_id = shop_user_id;
    }
}
