/*
 * Enumerates the permission kinds the app tells apart, such as IMEI, recording, media, location,
 * notifications and contacts, as plain constants with no data attached.
 */
package com.draravia.commlib.permission

enum class PermissionType {
    PERMISSION_IMEI,
    /**
     * 录音
     */
    PERMISSION_RECORDING,
    /**
     * 音聊录音
     */
    PERMISSION_CHAT_RECORDING,
    /**
     * 图片
     */
    PERMISSION_IMAGE,
    /**
     * 视频
     */
    PERMISSION_VIDEO,
    /**
     * 定位
     */
    PERMISSION_POSITION,
    /**
     * 推荐定位
     */
    PERMISSION_RECOMMEND_POSITION,
    /**
     * 消息通知
     */
    PERMISSION_NOTICE,
    PERMISSION_READ_CONTACTS,
}
