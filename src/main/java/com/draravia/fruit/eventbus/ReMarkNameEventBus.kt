package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 聊天界面 修改备注名
 */
class ReMarkNameEventBus : JsonInterface
