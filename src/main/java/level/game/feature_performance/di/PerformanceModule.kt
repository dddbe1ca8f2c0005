/*
 * Hilt bindings that live as long as a ViewModel: the repository provider takes the Retrofit-built
 * API service and a ResponseHandler and wraps them in PerformanceRepoImpl. ViewModels therefore
 * see only the PerformanceRepository interface.
 */
package level.game.feature_performance.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_performance.data.PerformanceAPIService
import level.game.feature_performance.data.PerformanceRepoImpl
import level.game.feature_performance.domain.PerformanceRepository
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object PerformanceModule {

    @Provides
    fun providePerformanceRepo(
        apiService: PerformanceAPIService,
        responseHandler: ResponseHandler
    ): PerformanceRepository = PerformanceRepoImpl(apiService, responseHandler)

    /**
     * This provider has no scope annotation, so each injection builds a new Retrofit instance, and
     * Gson converts JSON bodies into the service's return types.
     */
    @Provides
    fun providesPerformanceApi(): PerformanceAPIService {
        return Retrofit.Builder().baseUrl("https://core-backend.api.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PerformanceAPIService::class.java)
    }
}
