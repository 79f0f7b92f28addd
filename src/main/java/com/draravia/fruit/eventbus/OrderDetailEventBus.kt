package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 程聊订单详情
 */
class OrderDetailEventBus():JsonInterface
