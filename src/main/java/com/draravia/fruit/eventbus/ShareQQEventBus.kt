package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

/**
 * 分享到QQ
 */
class ShareQQEventBus(var pkgName: String?, var classPath: String?, var picture: String?, var title: String?, var type: Int) : JsonInterface
