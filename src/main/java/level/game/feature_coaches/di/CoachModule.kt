/*
 * Hilt module installed in ViewModelComponent that builds a Retrofit client for the coach
 * endpoints and hands it to the CoachRepo implementation. When a CoachRepo is requested, Dagger
 * first calls providesCoachApiService, then passes that service, together with ResponseHandler and
 * the two shared core API services, into providesCoachRepo.
 */
package level.game.feature_coaches.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_coaches.data.CoachApiService
import level.game.feature_coaches.data.CoachRepoImpl
import level.game.feature_coaches.domain.CoachRepo
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object CoachModule {

    @Provides
    fun providesCoachApiService(): CoachApiService {
        // This provider has no scope annotation, so a fresh Retrofit instance with Gson conversion
        // is built each time a CoachApiService is injected.
        return Retrofit.Builder()
            .baseUrl("https://core-backend.api.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(CoachApiService::class.java)
    }

    @Provides
    fun providesCoachRepo(
        coachApiService: CoachApiService,
        responseHandler: ResponseHandler,
        commonApiService: CommonApiService,
        newCommonApiService: NewCommonApiService
    ): CoachRepo {
        // CoachRepoImpl takes responseHandler first, so the arguments are reordered from the
        // parameter list here.
        return CoachRepoImpl(responseHandler, coachApiService, commonApiService, newCommonApiService)
    }
}
