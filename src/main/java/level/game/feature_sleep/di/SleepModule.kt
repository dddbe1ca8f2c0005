/*
 * Hilt bindings for the sleep feature, installed in the ViewModel component. The repository is
 * built from the API service made here, together with a response handler and a common API service
 * that Hilt supplies from the rest of the graph.
 */
package level.game.feature_sleep.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides

import level.game.feature_sleep.data.SleepApiService
import level.game.feature_sleep.data.SleepRepoImpl
import level.game.feature_sleep.domain.SleepRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object SleepModule {

    /**
     * With no scope annotation, Hilt creates a new instance on every injection.
     */
    @Provides
    fun provideSleepRepo(
        responseHandler: ResponseHandler,
        sleepApiService: SleepApiService,
        newCommonApiService: NewCommonApiService
    ): SleepRepo {
        // The constructor takes positional arguments: the sleep service first, then the handler,
        // then the common service.
        return SleepRepoImpl(sleepApiService,responseHandler, newCommonApiService )
    }

    @Provides
    fun providesSleepApiService(): SleepApiService {
        // Each call builds a new Retrofit instance. addClientAndInterceptor attaches the HTTP
        // client, and Gson turns JSON bodies into the data classes.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://backend.api.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(SleepApiService::class.java)
    }
}
