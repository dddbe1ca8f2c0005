/*
 * Hilt module that supplies onboarding networking and data objects for ViewModel-scoped injection.
 * Hilt builds the Retrofit-backed OnboardingApiService first, then passes it into
 * OnboardingRepoImpl together with a ResponseHandler and a NewCommonApiService provided elsewhere.
 * The result is exposed as OnboardingRepo.
 */
package level.game.feature_onboarding.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_onboarding.data.OnboardingApiService
import level.game.feature_onboarding.data.OnboardingRepoImpl
import level.game.feature_onboarding.domain.OnboardingRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClient
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object OnboardingModule {

    /**
     * This provider is unscoped, so each injection of the service builds a fresh Retrofit instance
     * with Gson conversion.
     */
    @Provides
    fun providesMySubsApi(): OnboardingApiService {
        return Retrofit.Builder()
            .baseUrl("https://api.onboarding.example/")
            .addClient()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(OnboardingApiService::class.java)
    }

    @Provides
    fun provideOnboardingRepo(
        apiService: OnboardingApiService, responseHandler: ResponseHandler,
        newCommonApiService: NewCommonApiService,
    ): OnboardingRepo {
        return OnboardingRepoImpl(apiService, responseHandler, newCommonApiService)
    }
}
