/*
 * Carries a good's id and its integer platform type, both mutable.
 */
package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

class GoodsEventBus(var goodId: String, var platformType: Int) : JsonInterface
