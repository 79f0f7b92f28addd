package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

//插入视频已成功
class PublishVideoEventBus(val cover: String) : JsonInterface
