/*
 * Hilt module that builds the wisdom stories Retrofit service and combines it with the response
 * handler and search service into the repository interface. Neither binding has a scope
 * annotation, so Dagger creates a new instance for each injection.
 */
package level.game.feature_wisdom_stories.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_wisdom_stories.data.WisdomStoriesApiService
import level.game.feature_wisdom_stories.data.WisdomStoriesRepoImpl
import level.game.feature_wisdom_stories.domain.WisdomStoriesRepo
import level.game.level_core.data.SearchApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Installing in the ViewModel component makes these bindings available to Hilt ViewModels.
 */
@Module
@InstallIn(ViewModelComponent::class)
object WisdomStoryModule {

    /**
     * ResponseHandler and SearchApiService must be bound elsewhere in the graph, or Dagger fails
     * at build time.
     */
    @Provides
    fun provideWisdomStoryRepo(
        wisdomStoriesApiService: WisdomStoriesApiService,
        responseHandler: ResponseHandler,
        searchApiService: SearchApiService
    ): WisdomStoriesRepo {
        return WisdomStoriesRepoImpl(responseHandler, wisdomStoriesApiService, searchApiService)
    }

    @Provides
    fun providesWisdomStoryApiService(): WisdomStoriesApiService {
        // addClientAndInterceptor gets a builder with only the base URL set and returns a builder,
        // to which the Gson converter is then added before building.
        return addClientAndInterceptor(
            Retrofit.Builder()
                .baseUrl("https://service.example/")
        )
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WisdomStoriesApiService::class.java)
    }
}
