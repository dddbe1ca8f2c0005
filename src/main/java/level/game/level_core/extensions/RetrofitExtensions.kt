package level.game.level_core.extensions

import java.util.concurrent.TimeUnit

import level.game.level_core.networking.TokenInterceptor

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * Read and connect both time out after 30 seconds rather than OkHttp's 10-second defaults.
 */
fun Retrofit.Builder.addClient(): Retrofit.Builder {
    return client(
        OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .toLevelBackend()
            .build()
    )
}

fun Retrofit.Builder.addClientAndInterceptor(): Retrofit.Builder {
    return client(
        OkHttpClient.Builder().apply {
            // Each call builds a new client whose TokenInterceptor sees every request.
            addInterceptor(TokenInterceptor())
        }
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .toLevelBackend()
            .build(),
    )
}

/** The form AppModule calls it in. */
@JvmName("addClientAndInterceptorTo")
fun addClientAndInterceptor(builder: Retrofit.Builder): Retrofit.Builder = builder.addClientAndInterceptor()

/**
 * When the JVM system property level.backend.url is set (e.g. http://127.0.0.1:8080, the backend stand-in), every
 * request of this client goes there instead of its coded host, which travels in the X-Level-Host header; unset, the
 * client is unchanged.
 */
fun OkHttpClient.Builder.toLevelBackend(): OkHttpClient.Builder {
    val backend = System.getProperty("level.backend.url")?.toHttpUrlOrNull() ?: return this
    return addInterceptor { chain ->
        val request = chain.request()
        val url = request.url.newBuilder().scheme(backend.scheme).host(backend.host).port(backend.port).build()
        chain.proceed(request.newBuilder().url(url).header("X-Level-Host", request.url.host).build())
    }
}
