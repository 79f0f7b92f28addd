/*
 * Models the album-name list reply. The outer type keeps status and tm, ResBean holds the list,
 * and each ListBean carries one album's id, name and goods count.
 */
package com.draravia.ydd.bean.album;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * 专辑名 bean
 */

public class AlbumNameBean implements JsonInterface{

    /**
     * status : 1
     * res : {"list":[{"album_id":"266","album_name":"..."}]}
     * tm : 1541125197
     */

    public String status;
    public ResBean res;
    public long tm;

    public String getStatus() {
        return status;
    }

    public ResBean getRes() {
        return res;
    }

    public long getTm() {
        return tm;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    /**
     * As in the album-detail wrapper, list stays null when the reply omits it, so check it before
     * looping.
     */
    public static class ResBean {
        /**
         * list : [{"album_id":"266","album_name":"..."}]
         */

        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * The sample in the comment writes album_id as quoted text, "266", so that text must be a
         * whole number to fit the long field.
         */
        public static class ListBean {
            /**
             * album_id : 266
             */

            public long album_id;
            public String album_name;
            /**
             * An int here, while AlbumItemBean keeps goods_count as a String, so code that reads
             * both needs a conversion.
             */
            public int goods_count;

            public long getAlbum_id() {
                return album_id;
            }

            public String getAlbum_name() {
                return album_name;
            }

            public int getGoods_count() {
                return goods_count;
            }

            public void setAlbum_id(long album_id) {
                this.album_id = album_id;
            }

            public void setAlbum_name(String album_name) {
                this.album_name = album_name;
            }

            public void setGoods_count(int goods_count) {
                this.goods_count = goods_count;
            }
        }
    }
}
