package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 直播列表翻页，state 0 下一个，3 移除当前
 */
class NextEventBus(var state: Int) : JsonInterface
