package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 切换tab，只由 target 类处理
 */
class SwitchTabEventBus(var tabId: Int, var target: Class<*>) : JsonInterface {

    fun canConsume(cls: Class<*>): Boolean = target == cls
}
