/*
 * Carries a target uid and integer gift type, fixed at construction.
 */
package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

class SendGiftEventBus(val toUid:String,val giftType:Int) :JsonInterface
