package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 退出程聊
 */
class ExitVoiceEventBus : JsonInterface
