/*
 * Holds optional gift id, name, picture and sender and receiver uids, each defaulting to null.
 */
package com.draravia.fruit.eventbus

import com.draravia.commlib.tool.JsonInterface

class GameGiftEventBus(
    var giftId:Long? = null,
    var giftName:String? = null,
    var giftPicture:String? = null,
    var fromUid:String? = null,
    var toUid:String? = null
) : JsonInterface
