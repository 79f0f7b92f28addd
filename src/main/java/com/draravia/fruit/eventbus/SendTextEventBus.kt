package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 发送文字
 */
class SendTextEventBus(val toUid:String,val text:String,val charge:Int):JsonInterface
