package com.draravia.ydd

import app.config.modules
import com.draravia.commlib.BaseApplication
import t.c.b.a

open class KtApp : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        // Runs after super.onCreate, so base setup comes before the modules from AppModule are
        // used.
        t.c.b.c.a.a(null, { receiver: a ->
            t.c.a.b.a.a.a(receiver, this@KtApp)
            receiver.a(modules)
        }, 1, null)
    }
}
