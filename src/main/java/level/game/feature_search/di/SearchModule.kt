/*
 * Hilt module installed in ViewModelComponent that supplies the search feature's dependencies. It
 * builds a PreviousSearchesManager from the application context and provides SearchRepo as
 * SearchRepoImpl.
 */
package level.game.feature_search.di

import android.content.Context
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import level.game.feature_search.data.PreviousSearchesManager
import level.game.feature_search.data.SearchRepoImpl
import level.game.feature_search.domain.SearchRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SearchApiService
import level.game.level_core.networking.ResponseHandler

@Module
@InstallIn(ViewModelComponent::class)
object SearchModule {
    /**
     * The manager receives the application context, never an Activity context.
     */
    @Provides
    fun getLocalSearchManager(@ApplicationContext context: Context): PreviousSearchesManager {
        return PreviousSearchesManager(context)
    }

    /**
     * Binds the SearchRepo interface to SearchRepoImpl, so consumers depend only on the interface.
     */
    @Provides
    fun providesSearchRepo(
        responseHandler: ResponseHandler,
        searchService: SearchApiService,
        newCommonApiService: NewCommonApiService
    ): SearchRepo =
        SearchRepoImpl(responseHandler, searchService, newCommonApiService)
}
