/*
 * Hilt module that builds the singleton HomeApiService client for the core backend and wires
 * HomeActivityRepository as the HomeRepo implementation. The repository combines the home client
 * with API services provided elsewhere in the graph, including the recommendation and notification
 * engine clients from AppModules.
 */
package level.game.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import javax.inject.Singleton
import level.game.data.HomeActivityRepository
import level.game.data.HomeApiService
import level.game.domain.HomeRepo
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.NotificationEngineApiService
import level.game.level_core.data.RecommendationApiService
import level.game.level_core.networking.ResponseHandler
import level.game.level_core.extensions.addClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object HomeModule {

    @Provides
    @Singleton
    fun providesHomeApiService(): HomeApiService {
        // Uses addClient without the extra interceptor, and Gson for bodies. The relative paths in
        // HomeApiService resolve against this base URL, which ends in a slash as Retrofit
        // requires.
        return Retrofit.Builder().baseUrl("https://core-backend.api.example/")
            .addClient()
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(HomeApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideHomeRepo(
        responseHandler: ResponseHandler,
        homeApiService: HomeApiService,
        commonApiService: CommonApiService,
        newCommonApiService: NewCommonApiService,
        dataPreferencesManager: DataPreferencesManager,
        recommendationApiService: RecommendationApiService,
        notificationEngineApiService: NotificationEngineApiService,
    ): HomeRepo {
        // The arguments are positional and in a different order from the provider's parameters, so
        // keep them matching HomeActivityRepository's constructor.
        return HomeActivityRepository(
            homeApiService,
            responseHandler,
            commonApiService,
            notificationEngineApiService,
            newCommonApiService,
            dataPreferencesManager,
            recommendationApiService
        )
    }

}
