package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 绑定微信消息
 */
class BindWxEventBus : JsonInterface
