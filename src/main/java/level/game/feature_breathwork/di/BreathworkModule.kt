/*
 * Hilt module, scoped to the ViewModel component, that builds a Retrofit service for the
 * breathwork endpoints. It then wires that service, the shared response handler and the newer
 * common API service into the repository implementation.
 */
package level.game.feature_breathwork.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_breathwork.data.BreathworkApiService
import level.game.feature_breathwork.data.BreathworkRepoImpl
import level.game.feature_breathwork.domain.BreathworkRepo
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object BreathworkModule {

    @Provides
    fun provideBreathworkApiService(): BreathworkApiService {
        // The base URL ends with a slash, which Retrofit needs so that relative endpoint paths
        // resolve beneath it.
        var retrofit = Retrofit.Builder()
            .baseUrl("https://api.app.example/meditation/")
        // Each builder step is reassigned because the extension returns the builder it configures.
        retrofit = retrofit.addClientAndInterceptor()
        retrofit = retrofit.addConverterFactory(GsonConverterFactory.create())
        val client = retrofit.build()
        return client.create(BreathworkApiService::class.java)
    }

    /**
     * Hilt resolves each parameter from its own bindings, including the breathwork service
     * provided above.
     */
    @Provides
    fun providesBreathwokRepo(
        responseHandler: ResponseHandler,
        breathworkApiService: BreathworkApiService,
        commonApiService: CommonApiService,
        newCommonApiService: NewCommonApiService,
    ): BreathworkRepo = BreathworkRepoImpl(
        responseHandler = responseHandler,
        breathworkApiService = breathworkApiService,
        newCommonApiService = newCommonApiService,
    )
}
