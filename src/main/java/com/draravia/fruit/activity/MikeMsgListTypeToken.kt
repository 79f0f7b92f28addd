package com.draravia.fruit.activity

import com.google.gson.reflect.TypeToken
import com.draravia.fruit.bean.LantaRenMikeMsgBean

/**
 * Through subclassing, Gson receives LantaRenMikeMsgBean as its runtime target type.
 */
class MikeMsgListTypeToken : TypeToken<LantaRenMikeMsgBean>()
