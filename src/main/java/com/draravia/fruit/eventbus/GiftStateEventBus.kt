package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 显示礼物控制条
 */
class GiftStateEventBus : JsonInterface
