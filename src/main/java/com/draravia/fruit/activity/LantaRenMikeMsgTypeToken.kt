package com.draravia.fruit.activity

import com.google.gson.reflect.TypeToken
import com.draravia.fruit.bean.LantaRenMikeMsgBean

/**
 * Subclassing keeps LantaRenMikeMsgBean as a generic type argument Gson can read at runtime.
 */
class LantaRenMikeMsgTypeToken : TypeToken<LantaRenMikeMsgBean>() {
}
