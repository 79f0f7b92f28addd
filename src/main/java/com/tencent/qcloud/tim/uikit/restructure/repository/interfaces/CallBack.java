package com.tencent.qcloud.tim.uikit.restructure.repository.interfaces;

/**
 * One result handed back by a repository operation.
 */
public interface CallBack<T> {
    void onCallBack(T result);
}
