/*
 * Holds one profile record as a tree of plain data objects. An outer wrapper carries a status
 * string and a ResBean. ResBean nests WealthBean (used for both charm and wealth), GiftBean with
 * its GiftListBean entries, FamilyBean, and lists of PhotosBean, VideosBean and SkillListBean.
 * Every class implements JsonInterface and exposes each value both as a public field and through a
 * getter/setter pair on that same field, so a change made one way is seen the other way. No method
 * validates or converts input; the only derived values come from two ResBean getters that
 * substitute fixed text when profession or info is empty.
 */
package com.draravia.fruit.bean;

import android.text.TextUtils;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * Outer wrapper. res stays null until set, so callers must check getRes() for null before reading
 * any nested value.
 */
public class OtherDetailBean implements JsonInterface {

    /**
     * Reached either directly or through getRes()/setRes(); both paths read and write this one
     * reference.
     */
    public ResBean res;
    /**
     * Kept as given; nothing in this class interprets or checks the status text.
     */
    public String status;

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Profile payload. Unset int fields read as 0, and unset strings, nested objects and lists
     * read as null, so a stored 0 cannot be told apart from a value that was never set.
     */
    public static class ResBean implements JsonInterface {

        /**
         * Kept as text, so no numeric parsing or unit handling happens here.
         */
        public String distance;
        /**
         * charm and wealth share the WealthBean type but are separate fields; setting one leaves
         * the other untouched unless the same object is passed to both setters.
         */
        public WealthBean charm;
        public WealthBean wealth;
        public GiftBean gift;
        /**
         * Stays null when never set, so getFamily() needs a null check before its fields are read.
         */
        public FamilyBean family;
        /**
         * getVideos() returns this exact reference, not a copy, so edits made through it change
         * this bean; it is null when never set.
         */
        public List<VideosBean> videos;
        /**
         * Declared long rather than int, so it can hold values beyond the int range; this class
         * fixes no unit for it.
         */
        public long reg_time;
        /**
         * Kept as text. age and about_age are separate fields, and nothing here derives one of the
         * three from the others.
         */
        public String birthday;
        public String about_age;
        public String city;
        public String emotion;
        public String interest;
        public String interest_books;
        public String interest_movies;
        public String interest_music;
        public String nickname;
        public String online_str;
        /**
         * Read raw through getProfession() or, with an empty-value fallback, through
         * getProfessionDefault().
         */
        public String profession;
        /**
         * Read raw through getInfo() or, with an empty-value fallback, through getInfoDefault().
         */
        public String info;
        /**
         * Set independently of info_voice_len; no check ties the stored length to this value.
         */
        public String info_voice;
        public String character;
        public String school;
        public String avatar;
        /**
         * May be null or empty; getPhotos() hands back the stored list unchanged.
         */
        public List<PhotosBean> photos;
        public List<SkillListBean> skill_list;
        /**
         * This and the int fields below are stored exactly as given, with no range check, so any
         * int, including a negative one, is kept.
         */
        public int in_king;
        public int age;
        /**
         * avatar_real and avatar_stat are two separate ints beside avatar; nothing here reads them
         * together.
         */
        public int avatar_real;
        public int avatar_stat;
        /**
         * follow and fens are plain counters-as-ints with no link to if_follow or if_follow_me.
         */
        public int follow;
        public int fens;
        /**
         * height and weight are stored as plain ints with no unit conversion.
         */
        public int height;
        public int weight;
        public int info_voice_len;
        public int gender;
        /**
         * if_follow and if_follow_me are independent ints; nothing keeps the two consistent with
         * each other.
         */
        public int if_follow;
        public int if_follow_me;
        public int online_os;
        public int is_god_player;
        public int is_vip;
        public int liveing;
        public int online_stat;
        /**
         * qinmidu, qinmidu_left, qinmidu_rank and qinmidu_level are four separate fields; no
         * getter computes one from another.
         */
        public int qinmidu;
        public int qinmidu_left;
        public int qinmidu_rank;
        public int uid;
        public int verfy_stat;
        public int vip_level;
        public int qinmidu_level;
        /**
         * Separate from the wealth object; getWealth_level() does not read WealthBean.rank or
         * value.
         */
        public int wealth_level;

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public int getWealth_level() {
            return wealth_level;
        }

        public void setWealth_level(int wealth_level) {
            this.wealth_level = wealth_level;
        }

        /**
         * Returns null when charm was never set, so reading getCharm().rank needs a guard.
         */
        public WealthBean getCharm() {
            return charm;
        }

        public void setCharm(WealthBean charm) {
            this.charm = charm;
        }

        public int getQinmidu_level() {
            return qinmidu_level;
        }

        public void setQinmidu_level(int qinmidu_level) {
            this.qinmidu_level = qinmidu_level;
        }

        public WealthBean getWealth() {
            return wealth;
        }

        public void setWealth(WealthBean wealth) {
            this.wealth = wealth;
        }

        public GiftBean getGift() {
            return gift;
        }

        public void setGift(GiftBean gift) {
            this.gift = gift;
        }

        public int getAvatar_real() {
            return avatar_real;
        }

        public void setAvatar_real(int avatar_real) {
            this.avatar_real = avatar_real;
        }

        public FamilyBean getFamily() {
            return family;
        }

        public void setFamily(FamilyBean family) {
            this.family = family;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getInfo_voice() {
            return info_voice;
        }

        public void setInfo_voice(String info_voice) {
            this.info_voice = info_voice;
        }

        public int getInfo_voice_len() {
            return info_voice_len;
        }

        public void setInfo_voice_len(int info_voice_len) {
            this.info_voice_len = info_voice_len;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getIs_god_player() {
            return is_god_player;
        }

        public void setIs_god_player(int is_god_player) {
            this.is_god_player = is_god_player;
        }

        public int getLiveing() {
            return liveing;
        }

        public void setLiveing(int liveing) {
            this.liveing = liveing;
        }

        /**
         * Returns the stored list itself, so adding to or removing from it changes this bean.
         */
        public List<PhotosBean> getPhotos() {
            return photos;
        }

        /**
         * Stores the caller's list reference without copying, so later edits the caller makes to
         * that list show up here.
         */
        public void setPhotos(List<PhotosBean> photos) {
            this.photos = photos;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public int getOnline_os() {
            return online_os;
        }

        public void setOnline_os(int online_os) {
            this.online_os = online_os;
        }

        public String getAbout_age() {
            return about_age;
        }

        public void setAbout_age(String about_age) {
            this.about_age = about_age;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCharacter() {
            return character;
        }

        public void setCharacter(String character) {
            this.character = character;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getAvatar_stat() {
            return avatar_stat;
        }

        public void setAvatar_stat(int avatar_stat) {
            this.avatar_stat = avatar_stat;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getEmotion() {
            return emotion;
        }

        public void setEmotion(String emotion) {
            this.emotion = emotion;
        }

        public int getFens() {
            return fens;
        }

        public void setFens(int fens) {
            this.fens = fens;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getIn_king() {
            return in_king;
        }

        public void setIn_king(int in_king) {
            this.in_king = in_king;
        }

        public int getIf_follow() {
            return if_follow;
        }

        public void setIf_follow(int if_follow) {
            this.if_follow = if_follow;
        }

        public int getIf_follow_me() {
            return if_follow_me;
        }

        public void setIf_follow_me(int if_follow_me) {
            this.if_follow_me = if_follow_me;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public List<SkillListBean> getSkill_list() {
            return skill_list;
        }

        public void setSkill_list(List<SkillListBean> skill_list) {
            this.skill_list = skill_list;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getInterest_books() {
            return interest_books;
        }

        public void setInterest_books(String interest_books) {
            this.interest_books = interest_books;
        }

        public String getInterest_movies() {
            return interest_movies;
        }

        public void setInterest_movies(String interest_movies) {
            this.interest_movies = interest_movies;
        }

        public String getInterest_music() {
            return interest_music;
        }

        public void setInterest_music(String interest_music) {
            this.interest_music = interest_music;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getOnline_str() {
            return online_str;
        }

        public void setOnline_str(String online_str) {
            this.online_str = online_str;
        }

        public int getOnline_stat() {
            return online_stat;
        }

        public void setOnline_stat(int online_stat) {
            this.online_stat = online_stat;
        }

        /**
         * Raw value, possibly null; use getProfessionDefault() when text that is never null or
         * empty is needed.
         */
        public String getProfession() {
            return profession;
        }

        /**
         * TextUtils.isEmpty is true for null and for a zero-length string, so both return the
         * fixed fallback text. A string of only spaces is not empty and comes back unchanged. For
         * example, null gives the fallback while "teacher" gives "teacher".
         */
        public String getProfessionDefault() {
            if (TextUtils.isEmpty(profession))
                return "保密";
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public int getQinmidu() {
            return qinmidu;
        }

        public void setQinmidu(int qinmidu) {
            this.qinmidu = qinmidu;
        }

        public int getQinmidu_left() {
            return qinmidu_left;
        }

        public void setQinmidu_left(int qinmidu_left) {
            this.qinmidu_left = qinmidu_left;
        }

        public int getQinmidu_rank() {
            return qinmidu_rank;
        }

        public void setQinmidu_rank(int qinmidu_rank) {
            this.qinmidu_rank = qinmidu_rank;
        }

        public long getReg_time() {
            return reg_time;
        }

        public void setReg_time(long reg_time) {
            this.reg_time = reg_time;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getVerfy_stat() {
            return verfy_stat;
        }

        public void setVerfy_stat(int verfy_stat) {
            this.verfy_stat = verfy_stat;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        public void setVideos(List<VideosBean> videos) {
            this.videos = videos;
        }

        /**
         * Raw value, possibly null; getInfoDefault() is the variant with a fallback.
         */
        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        /**
         * Same rule as getProfessionDefault(): "" and null both yield the fixed fallback sentence,
         * while " " is returned as " " because it has a nonzero length.
         */
        public String getInfoDefault() {
            if (TextUtils.isEmpty(info)) {
                return ("萌记:生活很苦，但我很甜呀，快来找我聊天吧 ...");
            }
            return info;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        /**
         * total and gift_list are stored independently; total is not computed from the list, so it
         * can differ from gift_list.size(), and the list may be null.
         */
        public static class GiftBean implements JsonInterface {

            public int total;
            public List<GiftListBean> gift_list;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<GiftListBean> getGift_list() {
                return gift_list;
            }

            public void setGift_list(List<GiftListBean> gift_list) {
                this.gift_list = gift_list;
            }

            /**
             * One entry of gift_list; every field is a plain value kept without checks, so number
             * may be 0 or negative.
             */
            public static class GiftListBean implements JsonInterface {

                public int gift_id;
                public int number;
                public String gift_picture;
                public int gift_log_id;
                public int gift_type;
                public int gift_state;
                public int from_uid;

                public int getGift_id() {
                    return gift_id;
                }

                public void setGift_id(int gift_id) {
                    this.gift_id = gift_id;
                }

                public int getNumber() {
                    return number;
                }

                public void setNumber(int number) {
                    this.number = number;
                }

                public String getGift_picture() {
                    return gift_picture;
                }

                public void setGift_picture(String gift_picture) {
                    this.gift_picture = gift_picture;
                }

                public int getGift_log_id() {
                    return gift_log_id;
                }

                public void setGift_log_id(int gift_log_id) {
                    this.gift_log_id = gift_log_id;
                }

                public int getGift_type() {
                    return gift_type;
                }

                public void setGift_type(int gift_type) {
                    this.gift_type = gift_type;
                }

                public int getGift_state() {
                    return gift_state;
                }

                public void setGift_state(int gift_state) {
                    this.gift_state = gift_state;
                }

                public int getFrom_uid() {
                    return from_uid;
                }

                public void setFrom_uid(int from_uid) {
                    this.from_uid = from_uid;
                }
            }
        }

        /**
         * photo_id and url are set independently; url may be null, and photo_id reads 0 when
         * unset.
         */
        public static class PhotosBean implements JsonInterface {

            public int photo_id;
            public String url;

            public int getPhoto_id() {
                return photo_id;
            }

            public void setPhoto_id(int photo_id) {
                this.photo_id = photo_id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Carries only game_type; an entry with it unset reads 0.
         */
        public static class SkillListBean implements JsonInterface {

            public int game_type;

            public int getGame_type() {
                return game_type;
            }

            public void setGame_type(int game_type) {
                this.game_type = game_type;
            }
        }

        /**
         * Shared shape for both charm and wealth: rank is an int, while value is a long so it can
         * exceed the int range.
         */
        public static class WealthBean implements JsonInterface {

            public int rank;
            public long value;

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public long getValue() {
                return value;
            }

            public void setValue(long value) {
                this.value = value;
            }
        }

        /**
         * city and info here belong to each video and are distinct from ResBean.city and
         * ResBean.info; view_count reads 0 when unset.
         */
        public static class VideosBean implements JsonInterface {

            public int video_id;
            public String url;
            public String city;
            public String info;
            public int view_count;

            public int getVideo_id() {
                return video_id;
            }

            public void setVideo_id(int video_id) {
                this.video_id = video_id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public int getView_count() {
                return view_count;
            }

            public void setView_count(int view_count) {
                this.view_count = view_count;
            }
        }

        /**
         * family_id reads 0 and the name and avatar read null when they were never set.
         */
        public static class FamilyBean implements JsonInterface {

            public int family_id;
            public String family_name;
            public String family_avatar;

            public int getFamily_id() {
                return family_id;
            }

            public void setFamily_id(int family_id) {
                this.family_id = family_id;
            }

            public String getFamily_name() {
                return family_name;
            }

            public void setFamily_name(String family_name) {
                this.family_name = family_name;
            }

            public String getFamily_avatar() {
                return family_avatar;
            }

            public void setFamily_avatar(String family_avatar) {
                this.family_avatar = family_avatar;
            }
        }
    }
}
