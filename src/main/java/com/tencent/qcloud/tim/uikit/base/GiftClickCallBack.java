/*
 * Gift-click callback whose flag says whether it came from IM chat.
 */
package com.tencent.qcloud.tim.uikit.base;

public interface GiftClickCallBack {
    public void onGiftClick(boolean isFromIMChat);
}
