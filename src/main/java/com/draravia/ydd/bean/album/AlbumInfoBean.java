/*
 * Wraps an album-detail reply: status and tm sit at the top level, and the album entries are
 * reached through res and then its list of AlbumItemBean.
 */
package com.draravia.ydd.bean.album;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * 	专辑详情 bean
 */
public class AlbumInfoBean implements JsonInterface{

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
     * Static nested, so it is built without an outer instance; if the reply lacks res or list,
     * that field stays null, so check both before iterating.
     */
    public static class ResBean {
        public List<AlbumItemBean> list;

        public List<AlbumItemBean> getList() {
            return list;
        }

        public void setList(List<AlbumItemBean> list) {
            this.list = list;
        }


    }
}
