package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

//删除水果视频
class RemoveFruitEventBus(val url: String) : JsonInterface
