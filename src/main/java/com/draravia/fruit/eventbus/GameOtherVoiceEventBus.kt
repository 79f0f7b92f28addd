package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 游戏内对方的声音，flag 1 打开，其它静音
 */
class GameOtherVoiceEventBus(var flag: Int) : JsonInterface
