/*
 * Wires the music feature into Hilt's view-model graph. It builds a Retrofit-backed
 * MusicApiService and passes it, with three core dependencies, to MusicRepoImpl, which is exposed
 * as MusicRepo. Callers depend only on the interface.
 */
package level.game.feature_music.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_music.data.MusicApiService
import level.game.feature_music.data.MusicRepoImpl
import level.game.feature_music.domain.MusicRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SearchApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object MusicModule {
    @Provides
    fun providesMusicApiService(): MusicApiService{
        // There is no scope annotation, so every injection request builds a new Retrofit instance.
        // Each uses the fixed base URL, the shared client and interceptor setup, and Gson JSON
        // conversion.
        return Retrofit.Builder().baseUrl("https://core-backend.api.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(MusicApiService::class.java)
    }

    @Provides
    fun providesMusicRepo(
        responseHandler: ResponseHandler,
        musicApiService: MusicApiService,
        searchApiService: SearchApiService,
        newCommonApiService: NewCommonApiService
        ):MusicRepo{
        // Argument order must match MusicRepoImpl's constructor. ResponseHandler and the two core
        // API services are supplied by bindings outside this module.
        return MusicRepoImpl(responseHandler, musicApiService, searchApiService,newCommonApiService)
    }
}
