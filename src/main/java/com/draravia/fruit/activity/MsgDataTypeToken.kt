package com.draravia.fruit.activity

import com.google.gson.reflect.TypeToken
import com.draravia.fruit.bean.LantaRenMsgData

/**
 * Subclassing records LantaRenMsgData as the runtime type for Gson parsing.
 */
class MsgDataTypeToken : TypeToken<LantaRenMsgData>()
