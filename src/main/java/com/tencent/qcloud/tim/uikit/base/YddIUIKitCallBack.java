/*
 * Callback reporting failure by module, code and description, or success with MessageInfo items.
 */
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public interface YddIUIKitCallBack {
    public void onError(String module, int errCode, String desc);
    public void onSuccess(List<MessageInfo> data);
}
