package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 邀请等待状态，type 0 对方拒绝
 */
class UpdateWaitStateEventBus(var type: Int) : JsonInterface
