package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 进入聊天
 */
class EnterRoomEventBus(var orderId: String) : JsonInterface
