package level.game.level_core.networking

import java.io.IOException
import java.net.SocketTimeoutException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An OkHttp interceptor that handles socket timeouts and passes other IOExceptions and exceptions up the chain.
 *
 * This interceptor catches SocketTimeoutException and throws a new SocketTimeoutException up the chain.
 * For other exceptions, it simply re-throws the caught exception.
 */
class SocketTimeoutInterceptor : Interceptor {

    /**
     * Intercepts an OkHttp request and proceeds with the chain, handling SocketTimeoutException separately.
     *
     * @param chain The interceptor chain to proceed with the request.
     * @return The response from the server.
     * @throws SocketTimeoutException If a socket timeout occurs during the request.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        return try {
            // The rebuilt request is an unchanged copy, so the call goes on exactly as received.
            val newRequest = request.newBuilder().build()

            chain.proceed(newRequest)
        } catch (timeout: SocketTimeoutException) {
            // The new exception carries no message or cause from the caught one.
            throw SocketTimeoutException()
        } catch (e:IOException){
            // Other IOExceptions and exceptions are rethrown unchanged.
            throw e
        } catch (e:Exception){
            throw e
        }
    }
}
