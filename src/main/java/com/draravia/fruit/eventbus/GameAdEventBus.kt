package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 点赞红包
 */
class GameAdEventBus(var adFinish:Boolean,var orderId:String,var time:Long) :JsonInterface
