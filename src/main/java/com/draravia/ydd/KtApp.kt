/*
 * Starts Koin when the application is created, binding this application as the Android context and
 * registering the shared module list for later injection.
 */
package com.draravia.ydd

import app.config.modules
import com.draravia.commlib.BaseApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

open class KtApp : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@KtApp)
            modules(modules)
        }
    }
}
