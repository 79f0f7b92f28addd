package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

//是否弹出评价框
class EvaluateEventBus(var orderId: String) : JsonInterface
