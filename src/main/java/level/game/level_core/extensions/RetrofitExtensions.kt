package level.game.level_core.extensions

import java.util.concurrent.TimeUnit

import level.game.level_core.networking.TokenInterceptor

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
            .build(),
    )
}
