package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 聊天界面未看消息
 */
class UpdateNoticeEventBus : JsonInterface
