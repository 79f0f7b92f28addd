/*
 * Describes one album entry, as found in AlbumInfoBean.ResBean's list, with public fields plus
 * accessors; its counts arrive in mixed types, some as text and some as int.
 */
package com.draravia.ydd.bean.album;

import com.google.gson.annotations.SerializedName;
import com.draravia.commlib.tool.JsonInterface;

public class AlbumItemBean implements JsonInterface{

    public long album_id;
    public String album_name;
    public String album_info;
    /**
     * total_pea, today_pea and goods_count are Strings, unlike today and total, so arithmetic on
     * them needs parsing first, and Integer.parseInt throws on empty or non-numeric text.
     */
    public String total_pea;
    public String today_pea;
    public String goods_count;
    public String pic;
    public int today;
    public int total;
    /**
     * Gson's SerializedName binds the JSON key private, a reserved word in Java, to privateX.
     */
    @SerializedName("private")
    public int privateX;

    /**
     * Defaults to false when nothing sets it; its getter is isSelect, following the JavaBean
     * convention for boolean getters.
     */
    public boolean select;

    public long getAlbum_id() {
        return album_id;
    }

    public String getAlbum_info() {
        return album_info;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public String getPic() {
        return pic;
    }

    public int getPrivateX() {
        return privateX;
    }

    public int getToday() {
        return today;
    }

    public String getToday_pea() {
        return today_pea;
    }

    public int getTotal() {
        return total;
    }

    public String getTotal_pea() {
        return total_pea;
    }

    public boolean isSelect() {
        return select;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public void setAlbum_info(String album_info) {
        this.album_info = album_info;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPrivateX(int privateX) {
        this.privateX = privateX;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public void setToday_pea(String today_pea) {
        this.today_pea = today_pea;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotal_pea(String total_pea) {
        this.total_pea = total_pea;
    }
}
