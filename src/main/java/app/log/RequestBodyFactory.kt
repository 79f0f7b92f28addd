package app.log

import com.google.gson.Gson
import r.a0_2
import r.f0

object RequestBodyFactory {

    fun toJsonBody(map: Map<String, Any>): f0 {
        val gson = Gson()
        var json = "";
        // If serialization throws, the trace is printed and the body is still built from json's
        // initial value.
        try {
            json = gson.toJson(map)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        timber.log.Timber.i("getData %s", json)

        timber.log.Timber.e("getData %s c--", json)


        return f0.a(json, a0_2.i.d("application/json;charset=utf-8"))
    }

    fun toJsonBody(data: String): f0? {
        return f0.a(data, a0_2.i.d("application/json;charset=utf-8"))
    }
}
