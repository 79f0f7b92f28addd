package com.tencent.qcloud.tim.uikit.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.tencent.imsdk.TIMCallBack;

/**
 * Downloads of chat media and the app pages that chat links open.
 */
public interface ImDownloadHttpService extends IProvider {
    void CopyAndGoWeChat(String wx_no);

    void PerformAction(String method);

    void downLoad(String key, String url, TIMCallBack callBack);

    void goKingRoom(String host_uid, String room_id);

    void goLiveRoom(Context context, String room_id);

    void goVipRecharge(String uid);
}
