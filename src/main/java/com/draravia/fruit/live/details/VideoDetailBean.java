/*
 * Describes the server response for a user's video list, which VideoDetailListActivity parses from
 * JSON. It holds a status string, and under res a total count and a list of ListModel entries, one
 * per video. The activity accepts a page only when status equals "ok" and res is non-null. It then
 * appends res.list to its pager. It never reads totalcount: an empty list is what signals the end.
 */
package com.draravia.fruit.live.details;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class VideoDetailBean implements JsonInterface {
    public String status;
    /**
     * May be null even when status is "ok"; the activity treats that case as a failed load.
     */
    public ResModel res;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ResModel getRes() {
        return res;
    }

    public void setRes(ResModel res) {
        this.res = res;
    }

    public static class ResModel implements JsonInterface {
        /**
         * Not used for paging by the activity, which relies on an empty list instead.
         */
        public int totalcount;

        /**
         * May be null or empty; the activity checks both before appending.
         */
        public List<ListModel> list;

        public int getTotalCount() {
            return totalcount;
        }

        public void setTotalCount(int totalcount) {
            this.totalcount = totalcount;
        }

        public List<ListModel> getList() {
            return list;
        }

        public void setList(List<ListModel> list) {
            this.list = list;
        }

        /**
         * One video entry. The activity also receives a JSON array of these in its "videos" intent
         * extra, so the same shape serves both the first screen and later pages.
         */
        public static class ListModel implements JsonInterface {
            public int video_id;
            public int tm;
            public int view_count;
            public String url;
            public String info;
            public String city;


            public int getVideo_id() {
                return video_id;
            }

            public void setVideo_id(int video_id) {
                this.video_id = video_id;
            }

            public int getTm() {
                return tm;
            }

            public void setTm(int tm) {
                this.tm = tm;
            }

            public int getView_count() {
                return view_count;
            }

            public void setView_count(int view_count) {
                this.view_count = view_count;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }
        }
    }
}
