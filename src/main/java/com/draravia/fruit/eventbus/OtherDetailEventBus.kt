package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 用户资料已修改，刷新详情
 */
class OtherDetailEventBus : JsonInterface
