/*
 * Builds OkHttp request bodies with a JSON UTF-8 media type, either by Gson-serializing a map or
 * by wrapping a ready JSON string unchanged.
 */
package app.log

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object RequestBodyFactory {

    fun toJsonBody(map: Map<String, Any>): RequestBody {
        val gson = Gson()
        var json = "";
        // If serialization throws, the stack trace is printed and the initial value is sent as the
        // body.
        try {
            json = gson.toJson(map)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        timber.log.Timber.i("getData %s", json)

        timber.log.Timber.e("getData %s c--", json)


        return json.toRequestBody("application/json;charset=utf-8".toMediaType())
    }

    fun toJsonBody(data: String): RequestBody? {
        return data.toRequestBody("application/json;charset=utf-8".toMediaType())
    }
}
