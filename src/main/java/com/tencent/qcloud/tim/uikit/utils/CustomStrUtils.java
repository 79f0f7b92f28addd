package com.tencent.qcloud.tim.uikit.utils;

import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.bean.CustomStrBean;

import app.json.JsonUtils;
import app.util.EmptyChecker;

/**
 * Reads and writes single values in a JSON string mapped to CustomStrBean. Each setter parses the
 * existing JSON, changes one field and serializes it again, so values set by the other setters are
 * kept.
 */
public class CustomStrUtils
{
    /**
     * Returns false when the string does not parse to a bean. The other getters fall back to false
     * or 0 in the same way.
     */
    public static boolean isEvaluate(String str) {
        CustomStrBean customStrBean = JsonUtils.parseString(str, CustomStrBean.class);
        if (customStrBean != null) {
            return customStrBean.isEvaluate();
        }
        return false;
    }

    public static String setEvaluate(String string, boolean bEvaluate) {
        CustomStrBean customStrBean;
        // An empty input starts from a fresh bean. So does an unparsable one below, and whatever
        // the old string held is then dropped.
        if (EmptyChecker.isEmpty(string)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.parseString(string, CustomStrBean.class);
            if (customStrBean == null) customStrBean = new CustomStrBean();
        }
        customStrBean.setEvaluate(bEvaluate);
        return JsonUtils.toJson(customStrBean);
    }

    public static int isServiceSoonAgree(String str) {
        CustomStrBean customStrBean = JsonUtils.parseString(str, CustomStrBean.class);
        if (customStrBean != null) {
            return customStrBean.getService_soon_agree();
        }
        return 0;
    }

    public static String setServiceSoon(String str, int Service_soon) {
        CustomStrBean customStrBean;
        if (EmptyChecker.isEmpty(str)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.parseString(str, CustomStrBean.class);
            if (customStrBean == null) customStrBean = new CustomStrBean();
        }
        customStrBean.setService_soon_agree(Service_soon);
        str = JsonUtils.toJson(customStrBean);
        str = JsonUtils.toJson(customStrBean);

        return str;
    }

    public static boolean isGiftGame(String str) {
        // Unlike the other getters, this one skips parsing when the string is empty.
        if (!TextUtils.isEmpty(str)) {
            CustomStrBean customStrBean = JsonUtils.parseString(str, CustomStrBean.class);
            if (customStrBean != null) {
                return customStrBean.isGiftGame();
            }
        }
        return false;
    }

    public static String setGiftGame(String str, boolean bGiftGame) {
        CustomStrBean customStrBean;
        if (EmptyChecker.isEmpty(str)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.parseString(str, CustomStrBean.class);
            if (customStrBean == null) customStrBean = new CustomStrBean();
        }
        customStrBean.setGiftGame(bGiftGame);
        str = JsonUtils.toJson(customStrBean);
        str = JsonUtils.toJson(customStrBean);
        return str;
    }

    public static boolean isRedPacketGet(String str) {
        CustomStrBean customStrBean = JsonUtils.parseString(str, CustomStrBean.class);
        if (customStrBean != null) {
            return customStrBean.isRed_packet_get();
        }
        return false;
    }

    public static String setRedPacketGet(String str, boolean red_packet_get) {
        CustomStrBean customStrBean;
        if (EmptyChecker.isEmpty(str)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.parseString(str, CustomStrBean.class);
            if (customStrBean == null) customStrBean = new CustomStrBean();
        }
        customStrBean.setRed_packet_get(red_packet_get);
        str = JsonUtils.toJson(customStrBean);
        return str;
    }

    public static boolean isMsgIllegal(String str) {
        CustomStrBean customStrBean = JsonUtils.parseString(str, CustomStrBean.class);
        if (customStrBean != null) {
            return customStrBean.isMsg_Illegal();
        }
        return false;
    }

    public static String setSendIllegal(String str, boolean msg) {
        CustomStrBean customStrBean;
        if (EmptyChecker.isEmpty(str)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.parseString(str, CustomStrBean.class);
            if (customStrBean == null) customStrBean = new CustomStrBean();
        }
        customStrBean.setMsg_Illegal(msg);
        str = JsonUtils.toJson(customStrBean);
        str = JsonUtils.toJson(customStrBean);
        return str;
    }

    /*'是否发送失败'**/
    public static boolean isMsgFail(String str) {
        CustomStrBean customStrBean = JsonUtils.parseString(str, CustomStrBean.class);
        if (customStrBean != null) {
            // The stored flag is inverted here. A message counts as failed only when the parsed
            // msg_suc is false, and an unparsable string counts as not failed.
            return !customStrBean.isMsg_suc();
        }
        return false;
    }

    public static String setSendStatus(String str, boolean msg_suc) {
        CustomStrBean customStrBean;
        if (EmptyChecker.isEmpty(str)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.parseString(str, CustomStrBean.class);
            if (customStrBean == null) customStrBean = new CustomStrBean();
        }
        // Writing true marks the message as sent, so isMsgFail then returns false for the result.
        customStrBean.setMsg_suc(msg_suc);
        str = JsonUtils.toJson(customStrBean);
        str = JsonUtils.toJson(customStrBean);
        return str;
    }

    public static String setGameInvite(String str, int status) {
        CustomStrBean customStrBean;
        if (EmptyChecker.isEmpty(str)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.parseString(str, CustomStrBean.class);
            if (customStrBean == null) customStrBean = new CustomStrBean();
        }
        customStrBean.setStatus_game_invite(status);
        str = JsonUtils.toJson(customStrBean);
        str = JsonUtils.toJson(customStrBean);
        return str;
    }

    public static int getGameInviteStatus(String str) {
        CustomStrBean customStrBean = JsonUtils.parseString(str, CustomStrBean.class);
        if (customStrBean != null) {
            int status = customStrBean.getStatus_game_invite();
            return status;
        }
        return 0;
    }

    public static long getCurrentTime(String str) {
        // 0 is also returned when the string does not parse, so 0 cannot tell a stored zero from
        // bad input.
        CustomStrBean customStrBean = JsonUtils.parseString(str, CustomStrBean.class);
        if (customStrBean != null) {
            return customStrBean.getCurrentTimeMills();
        }
        return 0;
    }

    public static String setCurrentTime(String str, long currentTimeMills) {
        CustomStrBean customStrBean;
        if (EmptyChecker.isEmpty(str)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.parseString(str, CustomStrBean.class);
            if (customStrBean == null) customStrBean = new CustomStrBean();
        }
        customStrBean.setCurrentTimeMills(currentTimeMills);
        str = JsonUtils.toJson(customStrBean);
        str = JsonUtils.toJson(customStrBean);
        return str;
    }
}
