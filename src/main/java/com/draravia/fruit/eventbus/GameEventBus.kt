package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 游戏长连接消息，data 原样转给游戏页面
 */
class GameEventBus(var data: String?) : JsonInterface
