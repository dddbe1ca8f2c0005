/*
 * Looks up the exchange rate for a currency code on open.er-api.com and hands the INR value to the
 * callback. The callback gets null when the request fails, the body is missing, or the JSON cannot
 * be read. The call is queued through OkHttp's enqueue, wrapped by Firebase Performance, so the
 * callback runs on an OkHttp worker thread and not on the main thread.
 */
package level.game.feature_payments

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import level.game.level_core.extensions.toLevelBackend
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

fun getPriceInINR(currency: String, callback: (Double?) -> Unit) {
    FirebasePerfOkHttpClient.enqueue(
        OkHttpClient.Builder().toLevelBackend().build().newCall(
            Request.Builder()
                .url("https://open.er-api.com/v6/latest/${currency}")
                .build()
        ),
        object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                callback(null)
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                val json = response.body?.string()
                if (json != null) {
                    val jsonObject = try { JSONObject(json) } catch (e: Exception) { null }
                    // getDouble throws when "rates" has no numeric "INR" entry, and that throw is
                    // also turned into null. The HTTP status is never checked.
                    val inrRate = try {
                        jsonObject?.getJSONObject("rates")?.getDouble("INR")
                    } catch (e: Exception) {
                        null
                    }
                    callback(inrRate)
                } else {
                    callback(null)
                }
            }
        }
    )
}
