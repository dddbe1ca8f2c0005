/*
 * Sets up the Hilt bindings for the settings feature. It builds the Retrofit API client and wraps
 * that client in the repository, which is what the view model receives.
 */
package level.game.feature_settings

import com.google.gson.GsonBuilder

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import level.game.level_core.extensions.addClientAndInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object SettingsModule {
    /**
     * This provider has no scope annotation, so each injection builds a new Gson and a new
     * Retrofit client.
     */
    @Provides
    fun providesSettingsApiService(): SettingsAPiService {
        // Lenient parsing lets the endpoint's plain String response be read even when the body is
        // not strict JSON.
        val gson = GsonBuilder()
            .setLenient()
            .create()
        return Retrofit
            .Builder()
            .baseUrl(
                "https://service.example/"
            )
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(SettingsAPiService::class.java)
    }

    @Provides
    fun providesSettingsRepo(apiService: SettingsAPiService): SettingsRepository {
        return SettingsRepository(apiService)
    }
}
