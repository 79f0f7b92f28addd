/*
 * Subclassing TypeToken captures CustomMsgStringBean as the runtime type for Gson parsing.
 */
package com.draravia.fruit.activity

import com.google.gson.reflect.TypeToken
import com.tencent.qcloud.tim.uikit.bean.CustomMsgStringBean

class CustomMsgTypeToken : TypeToken<CustomMsgStringBean>()
