/*
 * Builds the journey feature's network layer for ViewModel injection through Hilt. Dagger creates
 * the Retrofit API service first, because the repository provider needs it, then wraps it with a
 * ResponseHandler in JourneyRepoImpl, which serves as the JourneyRepository.
 */
package level.game.feature_journey.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_journey.data.JourneyApiService
import level.game.feature_journey.data.JourneyRepoImpl
import level.game.feature_journey.domain.JourneyRepository
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object JourneyModule {

    /**
     * This provider has no scope annotation, so Dagger runs it for every injection request and
     * builds a new Retrofit instance each time.
     */
    @Provides
    fun providesJourneyApiService(): JourneyApiService {
        return Retrofit.Builder()
            .baseUrl("https://service.api.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(JourneyApiService::class.java)
    }

    @Provides
    fun providesJourneyModule(
        journeyApiService: JourneyApiService,
        responseHandler: ResponseHandler
    ): JourneyRepository {
        // ResponseHandler is not provided here, so another module in the graph must bind it.
        return JourneyRepoImpl(journeyApiService, responseHandler)
    }
}
