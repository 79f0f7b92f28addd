package com.draravia.fruit.activity

import com.google.gson.reflect.TypeToken
import com.draravia.fruit.bean.LantaRenMikeMsgBean

/**
 * Subclassing captures LantaRenMikeMsgBean as the Gson target at runtime.
 */
class MikeMsgTypeToken : TypeToken<LantaRenMikeMsgBean>()
