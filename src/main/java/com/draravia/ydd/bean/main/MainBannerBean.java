/*
 * Holds one banner entry: an id, an int type, a link string, an image path and a display name,
 * each with a plain getter and setter.
 */
package com.draravia.ydd.bean.main;

import com.draravia.commlib.tool.JsonInterface;

public class MainBannerBean implements JsonInterface {

    /**
     * id : 21
     * type : 4
     * banner_url : Color://
     * banner_image : ui/goods.jpg
     */

    public int    id;
    /**
     * The sample above gives 4; the class attaches no meaning to the number.
     */
    public int    type;
    public String banner_url;
    /**
     * The sample image is a relative path, and nothing here joins it to a base address.
     */
    public String banner_image;
    /**
     * 首页功能模块icon 对应item 名称
     */
    public String banner_name;

    /**
     * banner_name is absent from the sample keys and stays null until set.
     */
    public String getBanner_name() {
        return banner_name;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public String getBanner_image() {
        return banner_image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }
}
