/*
 * Wraps a task record whose ResBean stores lengths and targets in seconds and converts them on
 * read into minutes, percentage progress, completion flags and coin amounts. The public fields
 * still hold raw seconds while the getters return converted values, so code reading fields
 * directly sees different numbers than code using the getters.
 */
package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

public class PeiwanQuestInfo implements JsonInterface {

    public ResBean res;
    public String status;

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns true when no payload was set, or when the given raw text is null or exactly "{}";
     * text such as "{ }" with a space counts as non-empty.
     */
    public boolean isEmptyRes(String res) {
        if (this.res == null || res == null || "{}".equals(res)) {
            return true;
        }
        return false;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResBean implements JsonInterface {

        // durations are in seconds; the length getters return minutes
        public int pw_len;
        public int pw_need;
        public int live_len;
        public int live_need;
        public int online_len;
        public int online_need;
        public String quest_begin;
        public String quest_end;
        public int baodi;

        public int getPw_len() {
            // Unlike the guarded getters below, this divides non-positive values too; integer
            // division truncates toward zero, so -90 gives -1 and 150 gives 2.
            return pw_len / 60;
        }

        public int getPw_need() {
            return pw_need / 60;
        }

        public int getLive_len() {
            // Zero or negative values are returned unchanged rather than divided, so -90 stays -90
            // here.
            if (live_len <= 0) {
                return live_len;
            }
            return live_len / 60;
        }

        public int getLive_need() {
            if (live_need <= 0) {
                return live_need;
            }
            return live_need / 60;
        }

        public int getOnline_len() {
            if (online_len <= 0) {
                return online_len;
            }
            return online_len / 60;
        }

        public int getOnline_need() {
            if (online_need <= 0) {
                return online_need;
            }
            return online_need / 60;
        }

        public int getLiveProgress() {
            // Works on raw seconds, not minutes: live_len 90 and live_need 300 give 30. Any length
            // at or above the target, including both being 0, gives 100.
            if (live_len >= live_need)
                return 100;
            return (int) ((live_len / (double) live_need) * 100);
        }

        public int getOnlineProgress() {
            if (online_len >= online_need)
                return 100;
            return (int) ((online_len / (double) online_need) * 100);
        }

        public int getProgress() {
            if (pw_len >= pw_need)
                return 100;
            return (int) ((pw_len / (double) pw_need) * 100);
        }

        public boolean isPwComplete() {
            // Compares truncated minutes, so pw_len 170 and pw_need 179 both become 2 and count as
            // complete while getProgress() still reports 94.
            if (pw_len <= 0)
                return false;
            return getPw_len() >= getPw_need();
        }

        public boolean isLiveComplete() {
            if (live_len <= 0)
                return false;
            return getLive_len() >= getLive_need();
        }

        public boolean isOnlineComplete() {
            if (online_len <= 0)
                return false;
            return getOnline_len() >= getOnline_need();
        }
        public int getYuanCoin(){
            // Integer division truncates: baodi 250 gives 2 here and 25000 from getCoin().
            return baodi/100;
        }
        public int getCoin() {
            return baodi * 100;
        }
    }
}
