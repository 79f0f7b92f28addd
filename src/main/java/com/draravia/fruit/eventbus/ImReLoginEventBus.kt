package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 登录失效
 */
class ImReLoginEventBus : JsonInterface
