package com.tencent.qcloud.tim.uikit.base;

/**
 * Result of a chat kit call: data on success, or the module, code and text of the error.
 */
public interface IUIKitCallBack {
    public void onSuccess(Object data);

    public void onError(String module, int errCode, String errMsg);
}
