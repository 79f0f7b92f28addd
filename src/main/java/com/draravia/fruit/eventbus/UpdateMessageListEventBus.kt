package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 推送消息
 */
class UpdateMessageListEventBus : JsonInterface
