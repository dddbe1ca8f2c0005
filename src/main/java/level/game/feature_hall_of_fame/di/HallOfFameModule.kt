/*
 * Hilt module, installed in the ViewModel component, that builds this feature's Retrofit service
 * and wraps it in the repository implementation, so ViewModels ask only for HallOfFameRepo.
 */
package level.game.feature_hall_of_fame.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides

import level.game.feature_hall_of_fame.data.HallOfFameApiService
import level.game.feature_hall_of_fame.data.HallOfFameRepoImpl
import level.game.feature_hall_of_fame.domain.HallOfFameRepo
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object HallOfFameModule {

    @Provides
    fun providesHallOfFameApiService(): HallOfFameApiService {
        // The provider has no scope annotation, so Hilt builds a fresh Retrofit service on each
        // injection; addClientAndInterceptor runs on the builder before build so its client
        // settings apply.
        return Retrofit.Builder()
            .baseUrl("https://backend.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .run { addClientAndInterceptor() }.build()
            .create(HallOfFameApiService::class.java)
    }

    /**
     * Pairs the service from the provider above with the injected ResponseHandler inside
     * HallOfFameRepoImpl.
     */
    @Provides
    fun providesHallOfFameRepo(
        apiService: HallOfFameApiService,
        responseHandler: ResponseHandler
    ): HallOfFameRepo {
        return HallOfFameRepoImpl(apiService, responseHandler)
    }
}
