/*
 * Keeps four strings in memory behind FlavorConfigService, registered as an ARouter route. Each
 * setter writes one private field that one getter reads back, and the pairs cross names:
 * setChannel feeds getAppName, setAppName feeds getChannel, and removeConfig feeds getVersionName.
 * Nothing is saved, and getConfigById passes straight to UserSession.
 */
package com.draravia.fruit.config

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.draravia.commlib.service.FlavorConfigService
import app.floating.UserSession

@Route(path = "/utils/FlavorConfig")
class FlavorConfig : FlavorConfigService {

    override fun init(context: Context?) {
    }

    companion object {
        /**
         * This is a var, so code can replace the instance that shared() returns.
         */
        var instance = FlavorConfig()
        fun shared(): FlavorConfig {
            return instance
        }
    }

    private var inviteKey = ""
    private var clipTemp = ""
    private var ekey = ""
    private var sharedText = ""

    override fun setBaseUrl(url: String) {
        clipTemp = url
    }

    override fun removeConfig(url: String) {
        inviteKey = url
    }

    override fun reset() {
        sharedText = ""
    }

    /**
     * A null name leaves the stored value unchanged, while reset() clears it to an empty string.
     */
    override fun setAppName(name: String?) {
        if (name != null) {
            sharedText = name
        }
    }

    override fun setChannel(channel: String) {
        ekey = channel
    }

    override fun getAppName(): String {
        return ekey
    }

    override fun getBaseUrl(): String {
        return clipTemp
    }

    override fun getVersionName(): String {
        return inviteKey
    }

    override fun getChannel(): String {
        return sharedText
    }

    override fun getConfigById(id: Int): String {
        return UserSession.getClipboardText(id)
    }
}
