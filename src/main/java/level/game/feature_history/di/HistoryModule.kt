/*
 * Hilt module installed in the singleton component that binds HistoryRepo to a HistoryRepository
 * built from the injected API services and ResponseHandler.
 */
package level.game.feature_history.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides

import javax.inject.Singleton

import level.game.feature_history.data.HistoryRepo
import level.game.feature_history.data.HistoryRepository
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.StreakApiService
import level.game.level_core.networking.ResponseHandler

@Module
@InstallIn(SingletonComponent::class)
object HistoryModule {
    @Provides
    @Singleton
    fun provideHistoryRepo(
        streakApiService: StreakApiService,
        newCommonApiService: NewCommonApiService,
        responseHandler: ResponseHandler
    ): HistoryRepo {
        return HistoryRepository(streakApiService,newCommonApiService, responseHandler)
    }
}
