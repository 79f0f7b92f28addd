package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 关闭游戏页
 */
class GameCloseEventBus : JsonInterface
