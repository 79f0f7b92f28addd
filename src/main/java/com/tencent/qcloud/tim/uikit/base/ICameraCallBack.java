/*
 * Camera callback for errors, plus capture and record success carrying a tag.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface ICameraCallBack {
    void onError(String module, int errCode, String errMsg);
    void captureSuccess(Object tag);
    void recordSuccess(Object tag);
}
