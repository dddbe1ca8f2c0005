/*
 * Hilt module, installed in the ViewModel component, that builds three Retrofit service
 * interfaces, each against its own base URL, and assembles ProfileRepoImpl from them plus a
 * response handler and a common API service. Every Retrofit builder applies the shared client and
 * interceptor setup through addClientAndInterceptor and uses Gson for JSON. No provider is scoped,
 * so Hilt calls it again for each injection.
 */
package level.game.feature_profile.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_profile.data.CsmAPiService
import level.game.feature_profile.data.ProfileAPIService
import level.game.feature_profile.data.ProfileNewApiService
import level.game.feature_profile.data.ProfileRepoImpl
import level.game.feature_profile.domain.ProfileRepository
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object ProfileModule {

    @Provides
    fun provideOnboardingRepo(
        apiService: ProfileAPIService,
        profileApiService: ProfileNewApiService,
        responseHandler: ResponseHandler,
        csmAPiService: CsmAPiService,
        newCommonApiService: NewCommonApiService,
    ): ProfileRepository {
        // Arguments are positional, so their order must match the ProfileRepoImpl constructor.
        return ProfileRepoImpl(
            apiService,
            profileApiService,
            responseHandler,
            csmAPiService,
            newCommonApiService
        )
    }

    @Provides
    fun providesCsmService(): CsmAPiService {
        // Retrofit rejects a base URL that does not end in "/", so keep the trailing slash.
        return Retrofit.Builder()
            .baseUrl("https://customer-support.service.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CsmAPiService::class.java)
    }

    @Provides
    fun providesMySubsApi(): ProfileAPIService {
        // Endpoint paths relative to this URL resolve under /app/, while a path starting with "/"
        // would drop that segment.
        return Retrofit.Builder()
            .baseUrl("https://v5.service.example/app/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ProfileAPIService::class.java)
    }

    @Provides
    fun providesProfileApi(): ProfileNewApiService {
        return Retrofit.Builder()
            .baseUrl("https://core-backend.service.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ProfileNewApiService::class.java)
    }

}
