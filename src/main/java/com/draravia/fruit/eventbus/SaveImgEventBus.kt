/*
 * Copies the constructor url into a mutable nullable property, allowing later null.
 */
package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

class SaveImgEventBus(url:String) :JsonInterface {
    var url: String? = url
}
