/*
 * Supplies TodayApiService to view-model-scoped Hilt injection. Because the binding has no scope
 * annotation, each injection builds a fresh Retrofit instance with the shared client and
 * interceptor extension and Gson parsing of JSON bodies.
 */
package level.game.feature_today

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_today.data.TodayApiService
import level.game.level_core.extensions.addClientAndInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object TodayModule {

    @Provides
    fun providesTodayApiService(): TodayApiService {
        // The base URL ends in a slash, which Retrofit requires so that relative paths such as
        // v1/today/all resolve beneath it.
        return Retrofit.Builder()
            .baseUrl("https://core-backend.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(TodayApiService::class.java)
    }
}
