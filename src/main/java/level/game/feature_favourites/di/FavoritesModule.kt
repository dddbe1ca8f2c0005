/*
 * Supplies the favourites API service and repository for ViewModel-scoped Hilt injection. The
 * repository provider asks Dagger for the API service, so requesting FavoritesRepo builds the
 * service first.
 */
package level.game.feature_favourites.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides

import level.game.feature_favourites.data.FavoritesApiService
import level.game.feature_favourites.data.FavoritesRepo
import level.game.feature_favourites.data.FavoritesRepoImpl
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object FavoritesModule {

    @Provides
    fun providesFavoriteRepo(
        apiService: FavoritesApiService,
        responseHandler: ResponseHandler
    ): FavoritesRepo = FavoritesRepoImpl(
        apiService = apiService,
        responseHandler = responseHandler
    )

    @Provides
    fun providesFavoritesApiService(): FavoritesApiService {
        // This provider is unscoped, so each injection builds a new Retrofit that applies
        // addClientAndInterceptor and uses Gson to parse JSON into FavoritesResponse.
        return Retrofit.Builder()
            .baseUrl("https://core-backend.api.example/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(FavoritesApiService::class.java)
    }
}
