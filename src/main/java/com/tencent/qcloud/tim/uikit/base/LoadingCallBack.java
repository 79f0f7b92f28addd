/*
 * Two no-argument callbacks signalling loading success or failure.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface LoadingCallBack {

    public void onSuccess();

    public void onError();
}
