/*
 * Reads and writes single flags inside a JSON custom string, using CustomStrBean as its shape.
 * Each getter parses the string with JsonUtils and returns false or 0 when parsing yields no bean,
 * so callers never get null. Each setter parses the current string, or starts from a fresh bean
 * when the string is empty or unparsable. It then changes one field and returns the whole bean
 * serialized again. Java strings are immutable, so the caller must keep the returned string.
 * Chaining setters, for example setEvaluate and then setGiftGame on its result, keeps both values.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.bean.CustomStrBean;

import app.json.JsonUtils;
import app.util.EmptyChecker;

public class CustomStrUtils
{
    /**
     * Returns the evaluate flag of the parsed bean, or false when JsonUtils yields no bean, so an
     * unparsable string reads the same as a flag that was never set.
     */
    public static boolean isEvaluate(String customStr) {
        CustomStrBean customStrBean = JsonUtils.parseString(customStr, CustomStrBean.class);
        if (customStrBean != null) {
            return customStrBean.isEvaluate();
        }
        return false;
    }

    /**
     * Example: setEvaluate("", true) starts from a new bean, sets evaluate to true and returns its
     * JSON; passing that result to isEvaluate gives true.
     */
    public static String setEvaluate(String customStr, boolean bEvaluate) {
        CustomStrBean customStrBean;
        if (EmptyChecker.isEmpty(customStr)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.parseString(customStr, CustomStrBean.class);
            // A non-empty string that still parses to nothing is replaced by a fresh bean, so the
            // setter always returns JSON even on bad input, and whatever the old string held is
            // dropped in that case.
            if (customStrBean == null) customStrBean = new CustomStrBean();
        }
        customStrBean.setEvaluate(bEvaluate);
        return JsonUtils.toJson(customStrBean);
    }

    /**
     * Returns service_soon_agree, or 0 when the string gives no bean, so a stored 0 and an
     * unparsable string look the same to callers.
     */
    public static int isServiceSoonAgree(String customStr) {
        CustomStrBean customStrBean = JsonUtils.parseString(customStr, CustomStrBean.class);
        if (customStrBean != null) {
            return customStrBean.getService_soon_agree();
        }
        return 0;
    }

    public static String setServiceSoon(String customStr, int Service_soon) {
        CustomStrBean customStrBean;
        if (EmptyChecker.isEmpty(customStr)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.parseString(customStr, CustomStrBean.class);
            if (customStrBean == null) customStrBean = new CustomStrBean();
        }
        customStrBean.setService_soon_agree(Service_soon);
        customStr = JsonUtils.toJson(customStrBean);
        customStr = JsonUtils.toJson(customStrBean);

        return customStr;
    }

    public static boolean isGiftGame(String customStr) {
        // Only this getter checks for an empty string before parsing; an empty or null string
        // returns false without reaching JsonUtils.
        if (!TextUtils.isEmpty(customStr)) {
            CustomStrBean customStrBean = JsonUtils.parseString(customStr, CustomStrBean.class);
            if (customStrBean != null) {
                return customStrBean.isGiftGame();
            }
        }
        return false;
    }

    public static String setGiftGame(String customStr, boolean bGiftGame) {
        CustomStrBean customStrBean;
        if (EmptyChecker.isEmpty(customStr)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.parseString(customStr, CustomStrBean.class);
            if (customStrBean == null) customStrBean = new CustomStrBean();
        }
        customStrBean.setGiftGame(bGiftGame);
        customStr = JsonUtils.toJson(customStrBean);
        customStr = JsonUtils.toJson(customStrBean);
        return customStr;
    }

    public static boolean isRedPacketGet(String customStr) {
        CustomStrBean customStrBean = JsonUtils.parseString(customStr, CustomStrBean.class);
        if (customStrBean != null) {
            return customStrBean.isRed_packet_get();
        }
        return false;
    }

    /**
     * Same read-modify-write as the other setters: fields parsed from the incoming string are
     * written back with their values, and only red_packet_get changes.
     */
    public static String setRedPacketGet(String customStr, boolean red_packet_get) {
        CustomStrBean customStrBean;
        if (EmptyChecker.isEmpty(customStr)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.parseString(customStr, CustomStrBean.class);
            if (customStrBean == null) customStrBean = new CustomStrBean();
        }
        customStrBean.setRed_packet_get(red_packet_get);
        customStr = JsonUtils.toJson(customStrBean);
        return customStr;
    }

    public static boolean isMsgIllegal(String customStr) {
        CustomStrBean customStrBean = JsonUtils.parseString(customStr, CustomStrBean.class);
        if (customStrBean != null) {
            return customStrBean.isMsg_Illegal();
        }
        return false;
    }

    public static String setSendIllegal(String customStr, boolean msgIllegal) {
        CustomStrBean customStrBean;
        if (EmptyChecker.isEmpty(customStr)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.parseString(customStr, CustomStrBean.class);
            if (customStrBean == null) customStrBean = new CustomStrBean();
        }
        customStrBean.setMsg_Illegal(msgIllegal);
        customStr = JsonUtils.toJson(customStrBean);
        customStr = JsonUtils.toJson(customStrBean);
        return customStr;
    }

    /*'是否发送失败'**/
    public static boolean isMsgFail(String customStr) {
        // Reports failure as the inverse of msg_suc, but returns false when nothing parses, so an
        // unreadable string counts as not failed.
        CustomStrBean customStrBean = JsonUtils.parseString(customStr, CustomStrBean.class);
        if (customStrBean != null) {
            return !customStrBean.isMsg_suc();
        }
        return false;
    }

    /**
     * Stores msg_suc, which isMsgFail reads back inverted, so setSendStatus(s, false) makes
     * isMsgFail true on the result.
     */
    public static String setSendStatus(String customStr, boolean msg_suc) {
        CustomStrBean customStrBean;
        if (EmptyChecker.isEmpty(customStr)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.parseString(customStr, CustomStrBean.class);
            if (customStrBean == null) customStrBean = new CustomStrBean();
        }
        customStrBean.setMsg_suc(msg_suc);
        customStr = JsonUtils.toJson(customStrBean);
        customStr = JsonUtils.toJson(customStrBean);
        return customStr;
    }

    /**
     * Stores a numeric invite status that getGameInviteStatus reads back; that getter returns 0
     * for an unparsable string.
     */
    public static String setGameInvite(String customStr, int status) {
        CustomStrBean customStrBean;
        if (EmptyChecker.isEmpty(customStr)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.parseString(customStr, CustomStrBean.class);
            if (customStrBean == null) customStrBean = new CustomStrBean();
        }
        customStrBean.setStatus_game_invite(status);
        customStr = JsonUtils.toJson(customStrBean);
        customStr = JsonUtils.toJson(customStrBean);
        return customStr;
    }

    public static int getGameInviteStatus(String customStr) {
        CustomStrBean customStrBean = JsonUtils.parseString(customStr, CustomStrBean.class);
        if (customStrBean != null) {
            return customStrBean.getStatus_game_invite();
        }
        return 0;
    }

    /**
     * Returns the stored currentTimeMills value, or 0 when the string gives no bean.
     */
    public static long getCurrentTime(String customStr) {
        CustomStrBean customStrBean = JsonUtils.parseString(customStr, CustomStrBean.class);
        if (customStrBean != null) {
            return customStrBean.getCurrentTimeMills();
        }
        return 0;
    }

    /**
     * No clock is read here; the caller supplies the value and it is stored unchanged.
     */
    public static String setCurrentTime(String customStr, long currentTimeMills) {
        CustomStrBean customStrBean;
        if (EmptyChecker.isEmpty(customStr)) {
            customStrBean = new CustomStrBean();
        } else {
            customStrBean = JsonUtils.parseString(customStr, CustomStrBean.class);
            if (customStrBean == null) customStrBean = new CustomStrBean();
        }
        customStrBean.setCurrentTimeMills(currentTimeMills);
        customStr = JsonUtils.toJson(customStrBean);
        customStr = JsonUtils.toJson(customStrBean);
        return customStr;
    }
}
