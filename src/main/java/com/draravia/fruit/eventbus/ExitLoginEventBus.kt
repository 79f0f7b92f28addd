package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 退出登陆
 */
class ExitLoginEventBus : JsonInterface
