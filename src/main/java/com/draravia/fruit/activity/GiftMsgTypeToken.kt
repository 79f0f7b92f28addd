package com.draravia.fruit.activity

import com.google.gson.reflect.TypeToken
import com.draravia.fruit.bean.LantaRenGiftMsgData

/**
 * Subclassing captures LantaRenGiftMsgData so Gson can deserialize into it.
 */
class GiftMsgTypeToken : TypeToken<LantaRenGiftMsgData>()
