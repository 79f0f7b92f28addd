/*
 * Carries a user profile: UserInfoBean adds only res, and res is a ResBean with many public fields
 * plus getters and setters over the same state. Most flags are ints, and a few is-methods turn one
 * of them into a boolean by comparing with a fixed number, 1 in most cases but 2 for group_right.
 * Nested PwBean, CommonBean, CharmBean and WealthBean group related numbers; the last two have
 * only public fields. No method here checks or converts input, so unset ints and longs read 0 and
 * references null.
 */
package com.draravia.ydd.bean.mine;

import com.draravia.commlib.tool.JsonInterface;
import com.draravia.corelib.bean.ApiResponse;

/**
 * Declares only res; everything else an instance holds is inherited from ApiResponse.
 */
public class UserInfoBean extends ApiResponse {
    public ResBean res;
    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    /**
     * Being static, a ResBean can be created and held without any UserInfoBean instance.
     */
    public static  class ResBean implements JsonInterface{

        /**
         * about_age, birthday and city are kept as text with no parsing here, so any age or date
         * arithmetic must parse them first.
         */
        public String about_age;
        public String avatar;
        /**
         * avatar_stat is an int with no meaning mapped in this type; it reads 0 when unset.
         */
        public int avatar_stat;
        public String birthday;
        public String city;
        public int coin_complete;
        /**
         * Stays null until set, so reading a balance through getCommon() needs a null check first.
         */
        public CommonBean common;
        public int earn_right;
        /**
         * ekey is a String kept as received; no method here reads or changes it beyond its getter
         * and setter.
         */
        public String ekey;
        /**
         * family_id, qun_id and sociaty_id are int ids; an unset id reads 0, so it cannot be told
         * apart from a real id of 0.
         */
        public int family_id;
        public int family_right;
        public int find_show;
        public int follow_count;
        /**
         * gender is an int with no mapping in this type.
         */
        public int gender;
        public int group_right;
        public int guo_history;
        public int have_sociaty;
        public int info_complete;
        public int is_peiwan;
        public int is_teacher;
        /**
         * is_vip and vip_level are separate ints with no helper tying them, so nothing here keeps
         * the two consistent.
         */
        public int is_vip;
        public int live_open;
        public int match_family;
        public int need_complete;
        public String nickname;
        public int nv_kf;
        public int owner_user_id;
        public String phone;
        /**
         * Stays null until set, like common, charm and wealth.
         */
        public PwBean pw;
        public int qun_id;
        public int qun_owner;
        /**
         * reg_time and vip_end are longs with no unit fixed here; both read 0 when never set.
         */
        public long reg_time;
        public int sociaty_id;
        public int sociaty_owner;
        /**
         * uid is an int, so only ids up to 2147483647 fit; owner_user_id and the other int ids
         * share that range.
         */
        public int uid;
        public int under_stat;
        public int vc_qun_media;
        public int verfy_order;
        public int verfy_stat;
        /**
         * view_count and follow_count are plain ints with no lower bound enforced, so a negative
         * value passes through unchanged.
         */
        public int view_count;
        public long vip_end;
        public int vip_level;
        public int voice_master;
        public int wealth_level;
        public int zhenren;
        public CharmBean charm;
        public WealthBean wealth;
        /**
         * play_snake is the only boolean field in ResBean and is read through isPlay_snake(),
         * which returns it directly.
         */
        public boolean play_snake;

        public String getAbout_age() {
            return about_age;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getAvatar_stat() {
            return avatar_stat;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCity() {
            return city;
        }

        public int getCoin_complete() {
            return coin_complete;
        }

        public CommonBean getCommon() {
            return common;
        }

        public int getEarn_right() {
            return earn_right;
        }

        public String getEkey() {
            return ekey;
        }

        public int getFamily_id() {
            return family_id;
        }

        public int getFamily_right() {
            return family_right;
        }

        public int getFind_show() {
            return find_show;
        }

        public int getFollow_count() {
            return follow_count;
        }

        public int getGender() {
            return gender;
        }

        public int getGroup_right() {
            return group_right;
        }

        public int getGuo_history() {
            return guo_history;
        }

        public int getHave_sociaty() {
            return have_sociaty;
        }

        public int getInfo_complete() {
            return info_complete;
        }

        public int getIs_peiwan() {
            return is_peiwan;
        }

        public int getIs_teacher() {
            return is_teacher;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public int getLive_open() {
            return live_open;
        }

        public int getMatch_family() {
            return match_family;
        }

        public int getNeed_complete() {
            return need_complete;
        }
        public String getNickname() {
            return nickname;
        }

        public int getNv_kf() {
            return nv_kf;
        }

        public int getOwner_user_id() {
            return owner_user_id;
        }

        public String getPhone() {
            return phone;
        }

        public PwBean getPw() {
            return pw;
        }

        public int getQun_id() {
            return qun_id;
        }

        public int getQun_owner() {
            return qun_owner;
        }

        public long getReg_time() {
            return reg_time;
        }

        public int getSociaty_id() {
            return sociaty_id;
        }

        public int getSociaty_owner() {
            return sociaty_owner;
        }

        public int getUid() {
            return uid;
        }

        public int getUnder_stat() {
            return under_stat;
        }

        public int getVc_qun_media() {
            return vc_qun_media;
        }

        public int getVerfy_order() {
            return verfy_order;
        }

        public int getVerfy_stat() {
            return verfy_stat;
        }

        public int getView_count() {
            return view_count;
        }

        public long getVip_end() {
            return vip_end;
        }

        public int getVip_level() {
            return vip_level;
        }

        public int getVoice_master() {
            return voice_master;
        }
        /*
          是否是陪玩
         */
        public boolean isPeiwan(){
            // True only when is_peiwan is exactly 1; for example 1 gives true while 0, 2 or -1
            // give false.
            return is_peiwan==1;
        }
        public int getWealth_level() {
            return wealth_level;
        }

        public int getZhenren() {
            return zhenren;
        }


        public boolean isZhenren() {
            // Compares with 1 only, so a zhenren of 2 gives false while getZhenren() still returns
            // 2.
            return 1 == zhenren;
        }

        public boolean isPlay_snake() {
            return play_snake;
        }

        public void setAbout_age(String about_age) {
            this.about_age = about_age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatar_stat(int avatar_stat) {
            this.avatar_stat = avatar_stat;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCoin_complete(int coin_complete) {
            this.coin_complete = coin_complete;
        }

        public void setCommon(CommonBean common) {
            this.common = common;
        }

        public void setEarn_right(int earn_right) {
            this.earn_right = earn_right;
        }

        public void setEkey(String ekey) {
            this.ekey = ekey;
        }

        public void setFamily_id(int family_id) {
            this.family_id = family_id;
        }

        public void setFamily_right(int family_right) {
            this.family_right = family_right;
        }

        public void setFind_show(int find_show) {
            this.find_show = find_show;
        }

        public void setFollow_count(int follow_count) {
            this.follow_count = follow_count;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setGroup_right(int group_right) {
            this.group_right = group_right;
        }

        public void setGuo_history(int guo_history) {
            this.guo_history = guo_history;
        }

        public void setHave_sociaty(int have_sociaty) {
            this.have_sociaty = have_sociaty;
        }

        public void setInfo_complete(int info_complete) {
            this.info_complete = info_complete;
        }

        public void setIs_peiwan(int is_peiwan) {
            this.is_peiwan = is_peiwan;
        }

        public void setIs_teacher(int is_teacher) {
            this.is_teacher = is_teacher;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public void setLive_open(int live_open) {
            this.live_open = live_open;
        }

        public void setMatch_family(int match_family) {
            this.match_family = match_family;
        }

        public void setNeed_complete(int need_complete) {
            this.need_complete = need_complete;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNv_kf(int nv_kf) {
            this.nv_kf = nv_kf;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPlay_snake(boolean play_snake) {
            this.play_snake = play_snake;
        }

        public void setPw(PwBean pw) {
            this.pw = pw;
        }

        public void setQun_id(int qun_id) {
            this.qun_id = qun_id;
        }

        public void setQun_owner(int qun_owner) {
            this.qun_owner = qun_owner;
        }

        public void setReg_time(long reg_time) {
            this.reg_time = reg_time;
        }

        public void setSociaty_id(int sociaty_id) {
            this.sociaty_id = sociaty_id;
        }

        public void setSociaty_owner(int sociaty_owner) {
            this.sociaty_owner = sociaty_owner;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUnder_stat(int under_stat) {
            this.under_stat = under_stat;
        }

        public void setVc_qun_media(int vc_qun_media) {
            this.vc_qun_media = vc_qun_media;
        }

        public void setVerfy_order(int verfy_order) {
            this.verfy_order = verfy_order;
        }

        public void setVerfy_stat(int verfy_stat) {
            this.verfy_stat = verfy_stat;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }

        public void setVip_end(long vip_end) {
            this.vip_end = vip_end;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public void setVoice_master(int voice_master) {
            this.voice_master = voice_master;
        }

        public void setWealth_level(int wealth_level) {
            this.wealth_level = wealth_level;
        }

        public void setZhenren(int zhenren) {
            this.zhenren = zhenren;
        }


        public boolean isInfoComplete() {
            // True only when info_complete is exactly 1; any other value, including the default 0,
            // gives false.
            return info_complete==1;
        }

        public boolean isCoinComplete(){
            // Same rule for coin_complete: 1 gives true, while 0 or 2 give false.
            return coin_complete==1;
        }

        public boolean isMatchFamily(){
            // Same rule for match_family: only 1 gives true.
            return match_family == 1;
        }

        public boolean isGroupRight()
        {
            // Unlike the other is-methods, this one compares with 2, so a group_right of 1 gives
            // false and only 2 gives true.
            return group_right == 2;
        }

        /**
         * PwBean holds three ints with no flag helper, so is_god_player and service_active are
         * read as raw numbers.
         */
        public static class PwBean implements JsonInterface {

            public int service_active;
            public int is_god_player;
            /**
             * service_price is an int with no unit fixed here; it reads 0 when unset.
             */
            public int service_price;

            public int getIs_god_player() {
                return is_god_player;
            }

            public int getService_active() {
                return service_active;
            }

            public int getService_price() {
                return service_price;
            }

            public void setIs_god_player(int is_god_player) {
                this.is_god_player = is_god_player;
            }

            public void setService_active(int service_active) {
                this.service_active = service_active;
            }

            public void setService_price(int service_price) {
                this.service_price = service_price;
            }
        }

        /**
         * CommonBean keeps seven long counters, each with a plain getter and setter and no checks,
         * so negative values pass through unchanged.
         */
        public static class CommonBean implements JsonInterface {

            /**
             * Longs, so counts above the int range keep their value.
             */
            public long meng_blance;
            public long voice_card;
            public long pea_blance;
            public long guo_blance;
            public long money_blance;
            public long liao_blance;
            public long yin_blance;

            public long getGuo_blance() {
                return guo_blance;
            }

            public long getLiao_blance() {
                return liao_blance;
            }

            public long getMeng_blance() {
                return meng_blance;
            }

            public long getMoney_blance() {
                return money_blance;
            }

            public long getPea_blance() {
                return pea_blance;
            }

            public long getVoice_card() {
                return voice_card;
            }

            public long getYin_blance() {
                return yin_blance;
            }

            public void setGuo_blance(long guo_blance) {
                this.guo_blance = guo_blance;
            }

            public void setLiao_blance(long liao_blance) {
                this.liao_blance = liao_blance;
            }

            public void setMeng_blance(long meng_blance) {
                this.meng_blance = meng_blance;
            }

            public void setMoney_blance(long money_blance) {
                this.money_blance = money_blance;
            }

            public void setPea_blance(long pea_blance) {
                this.pea_blance = pea_blance;
            }

            public void setVoice_card(long voice_card) {
                this.voice_card = voice_card;
            }

            public void setYin_blance(long yin_blance) {
                this.yin_blance = yin_blance;
            }
        }

        /**
         * CharmBean has only public value and rank fields and no accessors, so code reads and
         * writes them directly.
         */
        public static class CharmBean implements JsonInterface {

            public int value;
            public int rank;
        }

        /**
         * Same two int fields as CharmBean but a distinct type, so one cannot be passed where the
         * other is declared.
         */
        public static class WealthBean  implements JsonInterface{

            public int value;
            public int rank;
        }
    }

}
