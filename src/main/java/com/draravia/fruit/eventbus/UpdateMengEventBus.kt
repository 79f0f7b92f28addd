package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 信息流消息
 */
class UpdateMengEventBus : JsonInterface
