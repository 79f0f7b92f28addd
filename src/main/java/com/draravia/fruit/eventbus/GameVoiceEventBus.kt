package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 游戏内自己的麦克风，flag 1 打开，其它关闭
 */
class GameVoiceEventBus(var flag: Int) : JsonInterface
