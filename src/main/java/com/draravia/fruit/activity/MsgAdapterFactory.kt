/*
 * Each invoke builds a new LantaRenMsgAdapter, passing null to it.
 */
package com.draravia.fruit.activity

import com.draravia.fruit.adapter.LantaRenMsgAdapter

object MsgAdapterFactory : () -> LantaRenMsgAdapter {
    override fun invoke(): LantaRenMsgAdapter {
        return LantaRenMsgAdapter(null)
    }
}
