/*
 * Forwards a request unchanged only if its Authorization header decodes, through decodeToken, to a
 * JSON payload with a non-empty user_id. Every failure is logged and turned into a built response
 * with code 469 and a JSON error body, so callers get a response rather than an exception.
 * Failures include a missing header, an unreadable token, an absent user_id, or a timeout or I/O
 * error from later in the chain.
 */
package level.game.level_core.networking

import android.util.Log

import java.io.IOException
import java.net.SocketTimeoutException

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import org.json.JSONObject

/**
 * Checks that outgoing requests carry an authorization token whose payload contains a user id.
 * Also handles and logs various exceptions that may occur during the interception process.
 */
class TokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        return try {
            if (request.header("Authorization").isNullOrEmpty()){
                throw Exception("User id is empty")
            }

            val token = decodeToken(request.header("Authorization") ?: throw Exception("User id is empty"))

            // On failure decodeToken returns text starting with "Error parsing JWT", which is not
            // JSON, so JSONObject throws and the general catch answers with 469. A payload without
            // user_id makes getString throw the same way.
            JSONObject(token).getString("user_id").also {
                if (it.isNullOrEmpty()){
                    throw Exception("User id is empty")
                }
            }

            val newRequest = request.newBuilder().build()
            // proceed with the new request
            chain.proceed(newRequest)
        }
        catch (se: SocketTimeoutException) {
            // SocketTimeoutException is an IOException, so this clause must stay before the
            // IOException one to be reached. Both clauses build the same response.
            Log.e("TokenInterceptor", "Error: ${se.message}")

            Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(469).message(se.message ?: "Unknown error").body(
                    "{\"error\":\"${se.message}\"}".toResponseBody("application/json".toMediaTypeOrNull())
                ).build()
        } catch (e: IOException) {
            Log.e("TokenInterceptor", "Error: ${e.message}")

            Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                .code(469).message(e.message ?: "Unknown error").body(
                    "{\"error\":\"${e.message}\"}".toResponseBody("application/json".toMediaTypeOrNull())
                ).build()
        } catch (e: Exception) {
            Log.e("TokenInterceptor", "Error: ${e.message}")

            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).body(
                "{\"error\":\"${e.message}\"}".toResponseBody("application/json".toMediaTypeOrNull())
            ).code(469).message(e.message ?: "Unknown error").build()

        }
    }
}
