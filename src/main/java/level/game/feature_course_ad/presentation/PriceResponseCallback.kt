package level.game.feature_course_ad.presentation

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

class PriceResponseCallback(
    private val callback: (Double?) -> Unit
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        callback(null)
    }

    override fun onResponse(call: Call, response: Response) {
        // A network failure, a missing body, a body that isn't JSON, or a missing "rates" or
        // "INR" key all give the callback null.
        response.body?.string()?.let { res ->
            val rate = kotlin.runCatching {
                JSONObject(res).getJSONObject("rates")
                    .getDouble("INR")
            }.getOrNull()
            callback(rate)
        } ?: callback(null)

    }
}
