/*
 * Holds a quest progress reply whose ResBean stores raw ints and exposes values derived from them.
 * These are need_len divided by 60, the gap between need_len and quest_len both as is and
 * multiplied by 1000, and quest_len multiplied by 1000. Two flags are true only for the value 1.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

public class QuestQunToUserBean implements JsonInterface {

    public String status;
    public ResBean res;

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

    public static class ResBean implements JsonInterface {

        public int quest_len;
        public int need_len;
        public int quest_type;
        public String award;
        public int complete; //1表示完成
        public int is_qun;   //1表示是

        /**
         * Integer division truncates; for example, need_len 150 returns 2.
         */
        public int getNeed_len() {
            return need_len/60;
        }
        /**
         * For example, need_len 300 and quest_len 120 give 180000. The result goes negative once
         * quest_len exceeds need_len.
         */
        public long getRemainingTime(){
            return (need_len-quest_len)*1000;
        }
        public int getRemainingTimeSecond(){
            return (need_len-quest_len);
        }
        public int getQuestlenMillisecond(){
            return quest_len*1000;
        }
        public boolean isComplete() {
            return complete == 1 ;
        }

        public boolean isQun() {
            return is_qun == 1 ;
        }

    }
}
