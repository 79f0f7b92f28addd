package com.draravia.fruit.activity

import com.draravia.fruit.adapter.LantaRenUserAdapter

object LantaRenUserAdapterCreator : () -> LantaRenUserAdapter {
    /**
     * Each call builds a new LantaRenUserAdapter, so no instance is shared between callers.
     */
    override fun invoke(): LantaRenUserAdapter {
        return LantaRenUserAdapter()
    }
}
