package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

//图片已保存相册
class GetImageEventBus : JsonInterface
