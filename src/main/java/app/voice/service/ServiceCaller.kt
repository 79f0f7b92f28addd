package app.voice.service

import app.config2.GameApi
import app.network.SafeSuspendCaller
import r.f0

class ServiceCaller(val service: GameApi) :
    SafeSuspendCaller() {
    /**
     * Sends body via reportStatistic, wrapped in the inherited safeSuspendCall.
     */
    suspend fun sendBody(body: f0) =
        this.safeSuspendCall { service.reportStatistic(body) }
}
