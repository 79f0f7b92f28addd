package com.draravia.fruit.bean

import com.draravia.commlib.tool.JsonInterface

/**
 * 视频聊天配置
 */
data class VideoChatConfigBean(
    //视频价格
    val video_price: Int,
    //音频价格
    val audio_price: Int,
    val wait_len: Int

) : JsonInterface
