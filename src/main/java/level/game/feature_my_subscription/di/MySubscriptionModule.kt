/*
 * Hilt module in the singleton component that builds the subscription API once: Retrofit with a
 * fixed base URL, the shared client and interceptor extension, and Gson conversion, turned into a
 * MySubscriptionApiService.
 */
package level.game.feature_my_subscription.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import javax.inject.Singleton
import level.game.feature_my_subscription.data.MySubscriptionApiService
import level.game.level_core.extensions.addClientAndInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object MySubscriptionModule {

    @Singleton
    @Provides
    fun providesMySubsApi(): MySubscriptionApiService {
        // The base URL ends in a slash, which Retrofit requires so that relative endpoint paths
        // resolve under it.
        return Retrofit.Builder()
            .baseUrl("https://web.api.subscriptions.example/api/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(MySubscriptionApiService::class.java)
    }
}
