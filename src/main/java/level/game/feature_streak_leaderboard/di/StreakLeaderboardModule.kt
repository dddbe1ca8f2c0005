/*
 * Hilt module that supplies the streak leaderboard repository and a Retrofit-built service to
 * ViewModel-scoped injection. NewCommonApiService and ResponseHandler must already be bound
 * elsewhere in the graph.
 */
package level.game.feature_streak_leaderboard.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.Provides
import level.game.feature_streak_leaderboard.data.StreakLeaderboardApiService
import level.game.feature_streak_leaderboard.data.StreakLeaderboardRepoImpl
import level.game.feature_streak_leaderboard.domain.StreakLeaderboardRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.extensions.addClientAndInterceptor
import level.game.level_core.networking.ResponseHandler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(ViewModelComponent::class)
object StreakLeaderboardModule {

    /**
     * Unscoped provider, so each injection point gets a new repository instance.
     */
    @Provides
    fun provideStreakLeaderboardRepo(
        commonApiService: NewCommonApiService,
        responseHandler: ResponseHandler
    ): StreakLeaderboardRepo {
        return StreakLeaderboardRepoImpl(commonApiService, responseHandler)
    }

    @Provides
    fun providesMySubsApi(): StreakLeaderboardApiService {
        // Builds a fresh Retrofit instance on every injection, with Gson decoding JSON bodies.
        return Retrofit.Builder()
            .baseUrl("https://api.app-backend.example/app/")
            .addClientAndInterceptor()
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(StreakLeaderboardApiService::class.java)
    }

}
