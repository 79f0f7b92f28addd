package com.draravia.fruit.activity

import com.google.gson.reflect.TypeToken
import com.draravia.fruit.bean.LantaRenMikeMsgBean

/**
 * Anonymous-style subclass so Gson sees LantaRenMikeMsgBean despite type erasure.
 */
class MikeMsgBeanTypeToken : TypeToken<LantaRenMikeMsgBean>()
