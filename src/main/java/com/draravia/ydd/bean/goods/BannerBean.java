/*
 * Holds one banner entry as public fields with accessors: an image path, a URL, a goods id, a name
 * and an int id. Fields absent from the reply stay null or 0.
 */
package com.draravia.ydd.bean.goods;

import com.draravia.commlib.tool.JsonInterface;

/**
 * banner bean
 */
public class BannerBean implements JsonInterface{

    /**
     * id : 1
     * banner_image : /file/24/0529/doz7bj7c1g.jpg
     * banner_name : banner1
     */

    public int id;
    /**
     * The sample value is a path with no scheme or host, so it cannot be opened as an absolute URL
     * on its own.
     */
    public String banner_image;
    public String banner_url;
    public String banner_name;
    /**
     * Text, unlike the int id, and missing from the sample, so expect null.
     */
    public String goods_id;

    public String getBanner_image() {
        return banner_image;
    }

    public String getBanner_name() {
        return banner_name;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public int getId() {
        return id;
    }

    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
