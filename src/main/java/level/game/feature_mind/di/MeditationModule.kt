/*
 * Gives Hilt one app-wide MeditationApiService, built by Retrofit against a fixed base URL and
 * parsing JSON bodies with Gson.
 */
package level.game.feature_mind.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import javax.inject.Singleton
import level.game.feature_mind.data.MeditationApiService
import level.game.level_core.extensions.addClientAndInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

@Module
@InstallIn(SingletonComponent::class)
object MeditationModule {
    @Singleton
    @Provides
    fun providesMeditationApiService(
    ): MeditationApiService {
        // Every builder step must come before build(); the reified create() then takes
        // MeditationApiService from the declared return type.
        return Retrofit.Builder()
            .baseUrl("https://api.backend.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create()
    }

}
