/*
 * Tells Hilt how to build the repository and its Retrofit API for view-model scoped injection, and
 * the repository receives the API built here.
 */
package level.game.feature_server_failure.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_server_failure.data.ServerFailureApiService
import level.game.feature_server_failure.data.ServerFailureRepoImpl
import level.game.feature_server_failure.domain.ServerFailureRepo
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object ServerFailureModule {

    @Provides
    fun provideServerFailureRepo(
        apiService: ServerFailureApiService,
        responseHandler: ResponseHandler
    ): ServerFailureRepo {

        return ServerFailureRepoImpl(apiService, responseHandler)
    }

    /**
     * This is unscoped, so each injection builds a fresh Retrofit instance. The relative path
     * store/email resolves against the base URL, which must end with a slash.
     */
    @Provides
    fun providesServerFailureApi() : ServerFailureApiService {
        val retrofit = Retrofit.Builder().baseUrl(
            "https://server-status.api.backend.example/"
        )
        // The extension's result is still used as a Retrofit builder, so the converter is added
        // after its client setup.
        val retrofitClient = retrofit.addClientAndInterceptor()
        return retrofitClient
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ServerFailureApiService::class.java)
    }
}
