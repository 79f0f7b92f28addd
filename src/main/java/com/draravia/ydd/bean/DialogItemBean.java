/*
 * Settings for one pop-up: a button type, a size, a frequency, a target url and path, an image
 * url, a ParaBean of extra ids, a code and a group. Each field is public and also has a getter and
 * setter, and the class itself applies none of these values.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

public class DialogItemBean implements JsonInterface {
    /**
     * 弹框对应的按钮类型
     */
    public int btnType;
    /**
     * height and width are plain ints, and no unit or ratio is enforced here.
     */
    public int height;
    public int width;
    /**
     * Stored as sent, and nothing in this class counts or limits how often the pop-up is shown.
     */
    public int frequency;
    /**
     * btnUrl and path are kept separately, and this class does not choose between them.
     */
    public String btnUrl;
    public String path;
    public String imgUrl;
    public ParaBean para;
    public String code;
    /**
     * Returned as stored, with no grouping done in this class.
     */
    public int group;

    public int getBtnType() {
        return btnType;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    public String getCode() {
        return code;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getGroup() {
        return group;
    }

    public int getHeight() {
        return height;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public ParaBean getPara() {
        return para;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }

    public void setBtnUrl(String btnUrl) {
        this.btnUrl = btnUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPara(ParaBean para) {
        this.para = para;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setWidth(int width) {
        this.width = width;
    }



    /**
     * Extra identifiers for the pop-up's target, where goodsID and menuId are strings and storeId
     * and goodsType are ints.
     */
    public static class ParaBean {

        public String menuName;
        public String goodsID;
        public String menuId;
        public int storeId;
        public int goodsType;

        public String getGoodsID() {
            return goodsID;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public String getMenuId() {
            return menuId;
        }

        public String getMenuName() {
            return menuName;
        }

        public int getStoreId() {
            return storeId;
        }

        public void setGoodsID(String goodsID) {
            this.goodsID = goodsID;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }
    }
}
