/*
 * Generic response wrapper: getMsg gives a fixed fallback for an empty or null message, and isOk
 * checks the status.
 */
package com.draravia.ydd.bean;

import android.text.TextUtils;

import com.draravia.commlib.tool.JsonInterface;

public class BaseBean implements JsonInterface {
    public String status;
    public String msg = "";
    public String res;
    public int code;

    public String getMsg() {
        if (TextUtils.isEmpty(msg)) {
            return "网络请求失败";
        }
        return msg;
    }

    public boolean isOk() {
        // The literal comes first, so a null status gives false instead of throwing.
        return "ok".equals(status);
    }
}
