package app.voice.service

import app.config2.GameApi
import app.network.SafeSuspendCaller
import okhttp3.RequestBody

class ServiceCaller(val service: GameApi) :
    SafeSuspendCaller() {
    /**
     * Sends body via reportStatistic, wrapped in the inherited invokeSafely.
     */
    suspend fun sendBody(body: RequestBody) =
        this.invokeSafely { service.reportStatistic(body) }
}
