package com.draravia.fruit.bean;

import com.draravia.commlib.tool.JsonInterface;

/**
 * 群主任务进度：拉新语音用户、拉新私聊用户、活跃用户，各有完成数和目标数
 */
public class QunQuestInfo implements JsonInterface {

    public String status;
    public ResBean res;

    public String getStatus() {
        return status;
    }

    public ResBean getRes() {
        return res;
    }

    /**
     * 与 PeiwanQuestInfo 相同：res 未解析出来，或原始 res 为 null / "{}" 时算空。
     */
    public boolean isEmptyRes(String res) {
        return this.res == null || res == null || "{}".equals(res);
    }

    public static class ResBean implements JsonInterface {

        public int new_user_voice;
        public int new_user_voice_need;
        public int new_user_talk;
        public int new_user_talk_need;
        public int active_user;
        public int active_user_need;

        public int getUserVoiceProgress() {
            return progress(new_user_voice, new_user_voice_need);
        }

        public int getNewUserProgress() {
            return progress(new_user_talk, new_user_talk_need);
        }

        public int getActiveProgress() {
            return progress(active_user, active_user_need);
        }

        /**
         * 百分比，向零取整；完成数达到目标（包括目标为 0）时为 100。
         */
        private static int progress(int done, int need) {
            if (done >= need)
                return 100;
            return (int) ((done / (double) need) * 100);
        }
    }
}
