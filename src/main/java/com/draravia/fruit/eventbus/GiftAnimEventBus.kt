package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 礼物动画
 */
class GiftAnimEventBus(var giftId:Long,var giftAnim:String,var fromUid:String):JsonInterface
