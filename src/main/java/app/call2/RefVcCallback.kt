/*
 * Reply handler for the keep-alive refVideochat request: success parses the body into RefVC and
 * discards it, and failure is ignored.
 */
package app.call2

import app.json.JsonUtils
import app.net.RequestCallback
import com.draravia.fruit.im.bean.RefVC

internal class RefVcCallback : RequestCallback {
    override fun httpSuccess(data: String, code: Int) {
        JsonUtils.parseString(data, RefVC::class.java)
    }

    override fun httpFail(data: String, code: Int) {}
}
