/*
 * Holds a list reply: a status and a ResModel with a totalcount, a new_after string and a list of
 * ListModel entries. Each entry describes one user with profile data, plus a LiveModel for their
 * room and a VideoModel. LiveModel in turn nests its own PlayUrlModel with rtmp, hls and flv
 * addresses. Every class keeps public fields and pairs each with a getter and setter that read or
 * assign it unchanged, so code may use fields or accessors interchangeably. No field is validated
 * or defaulted beyond Java's own defaults.
 */
package com.draravia.fruit.live.bean;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

public class TabLiveListBean implements JsonInterface {

    public String status;
    /**
     * Null until assigned; getRes returns it unchanged.
     */
    public ResModel res;

    public ResModel getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public void setRes(ResModel res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResModel implements JsonInterface {

        /**
         * An int kept as given; nothing ties it to list, so list.size() need not match it.
         */
        public int totalcount;
        /**
         * A string passed through unchanged; nothing here parses it.
         */
        public String new_after;
        /**
         * getList returns null rather than an empty list when nothing was set, so callers must
         * check before iterating.
         */
        public List<ListModel> list;

        public List<ListModel> getList() {
            return list;
        }
        public String getNew_after() {
            return new_after;
        }
        public int getTotalcount() {
            return totalcount;
        }

        public void setList(List<ListModel> list) {
            this.list = list;
        }

        public void setNew_after(String new_after) {
            this.new_after = new_after;
        }
        public void setTotalcount(int totalcount) {
            this.totalcount = totalcount;
        }

        /**
         * One entry of the list; strings and nested models default to null and numbers to 0 or
         * 0.0, so live and video must be checked before use.
         */
        public static class ListModel implements JsonInterface {

            public String info;
            /**
             * An int kept as given; no code here turns it into a boolean, so callers compare the
             * number themselves.
             */
            public int if_follow;
            /**
             * A string rather than a number, so it is shown or compared as text.
             */
            public String about_age;
            public String nickname;
            public int wealth_level;
            /**
             * An int, so ids here range up to 2,147,483,647; getUid and setUid use the same type.
             */
            public int uid;
            public String avatar;
            /**
             * An int code kept as given; this class defines no mapping for its values.
             */
            public int gender;
            /**
             * Null until set, so getLive callers must check it before reading live_id or play_url.
             */
            public LiveModel live;
            public int video_stat;
            public String city;
            public String profession;
            public String online_str;
            /**
             * online_stat holds an int state while online_str holds a separate string; neither is
             * derived from the other here.
             */
            public int online_stat;
            /**
             * A double kept as given; no unit or rounding is applied here.
             */
            public double distance;
            /**
             * Null until set, like live, so getVideo callers need a null check.
             */
            public VideoModel video;

            public String getAbout_age() {
                return about_age;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getCity() {
                return city;
            }

            public double getDistance() {
                return distance;
            }

            public int getGender() {
                return gender;
            }

            public int getIf_follow() {
                return if_follow;
            }

            public String getInfo() {
                return info;
            }

            public LiveModel getLive() {
                return live;
            }

            public String getNickname() {
                return nickname;
            }

            public int getOnline_stat() {
                return online_stat;
            }

            public String getOnline_str() {
                return online_str;
            }

            public String getProfession() {
                return profession;
            }

            public int getUid() {
                return uid;
            }

            public VideoModel getVideo() {
                return video;
            }

            public int getVideo_stat() {
                return video_stat;
            }

            public int getWealth_level() {
                return wealth_level;
            }

            public void setAbout_age(String about_age) {
                this.about_age = about_age;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setIf_follow(int if_follow) {
                this.if_follow = if_follow;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public void setLive(LiveModel live) {
                this.live = live;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setOnline_stat(int online_stat) {
                this.online_stat = online_stat;
            }

            public void setOnline_str(String online_str) {
                this.online_str = online_str;
            }

            public void setProfession(String profession) {
                this.profession = profession;
            }

            /**
             * Stores the given int as is, with no check for zero or negative ids.
             */
            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setVideo(VideoModel video) {
                this.video = video;
            }

            public void setVideo_stat(int video_stat) {
                this.video_stat = video_stat;
            }

            public void setWealth_level(int wealth_level) {
                this.wealth_level = wealth_level;
            }

            /**
             * tm is a long while video_id and view_count are ints; all are stored as given, and
             * nothing here converts tm to a date.
             */
            public static class VideoModel implements JsonInterface{
                public String city;
                public String info;
                public long tm;
                public String url;
                public int video_id;
                public int view_count;

                public String getCity() {
                    return city;
                }

                public String getInfo() {
                    return info;
                }

                public long getTm() {
                    return tm;
                }

                public String getUrl() {
                    return url;
                }

                public int getVideo_id() {
                    return video_id;
                }

                public int getView_count() {
                    return view_count;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setInfo(String info) {
                    this.info = info;
                }

                public void setTm(long tm) {
                    this.tm = tm;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setVideo_id(int video_id) {
                    this.video_id = video_id;
                }

                public void setView_count(int view_count) {
                    this.view_count = view_count;
                }
            }



            /**
             * The room for one list entry; live_id is an int here, and play_url stays null until
             * set, so reading its addresses needs a null check.
             */
            public static class LiveModel implements JsonInterface {

                public PlayUrlModel play_url;
                public String live_name;
                public int live_id;
                public String live_cover;

                public String getLive_cover() {
                    return live_cover;
                }

                public int getLive_id() {
                    return live_id;
                }

                public String getLive_name() {
                    return live_name;
                }

                public PlayUrlModel getPlay_url() {
                    return play_url;
                }

                public void setLive_cover(String live_cover) {
                    this.live_cover = live_cover;
                }

                public void setLive_id(int live_id) {
                    this.live_id = live_id;
                }

                public void setLive_name(String live_name) {
                    this.live_name = live_name;
                }

                public void setPlay_url(PlayUrlModel play_url) {
                    this.play_url = play_url;
                }

                /**
                 * A separate type from the PlayUrlModel classes in other beans of this package
                 * despite the same name and fields, so instances cannot be passed between them.
                 */
                public static class PlayUrlModel implements JsonInterface{

                    public String rtmp;
                    public String hls;
                    public String flv;

                    public String getFlv() {
                        return flv;
                    }

                    public String getHls() {
                        return hls;
                    }

                    public String getRtmp() {
                        return rtmp;
                    }

                    public void setFlv(String flv) {
                        this.flv = flv;
                    }

                    public void setHls(String hls) {
                        this.hls = hls;
                    }

                    public void setRtmp(String rtmp) {
                        this.rtmp = rtmp;
                    }
                }
            }
        }
    }
}
