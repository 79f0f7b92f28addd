package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 平台号录音消息
 */
class ChatRecordingEventBus(var url:String,var duration:Int,var actName:String) :JsonInterface
