/*
 * Routes two GameApi calls through the inherited invokeSafely, returning each result as a nullable
 * String.
 */
package app.network2

import app.config2.GameApi
import app.network.SafeSuspendCaller
import okhttp3.RequestBody

class NetworkClient(val service: GameApi) : SafeSuspendCaller() {

    suspend fun fetchString(): String? = invokeSafely { service.getUserInfo() }
    suspend fun postBody(body: RequestBody): String? = invokeSafely { service.getDict(body) }

}
