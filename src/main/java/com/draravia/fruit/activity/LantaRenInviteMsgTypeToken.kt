package com.draravia.fruit.activity

import com.google.gson.reflect.TypeToken
import com.draravia.fruit.bean.LantaRenInviteMsgBean

/**
 * Subclassing keeps LantaRenInviteMsgBean as a generic type argument Gson can read at runtime.
 */
class LantaRenInviteMsgTypeToken : TypeToken<LantaRenInviteMsgBean>() {
}
