/*
 * Implements the domain leaderboard repository by calling the shared common API and wrapping the
 * outcome in a Resource through ResponseHandler.
 */
package level.game.feature_streak_leaderboard.data

import level.game.feature_streak_leaderboard.domain.StreakLeaderboardRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.StreakLeaderBoardResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class StreakLeaderboardRepoImpl(
    private val newCommonApiService: NewCommonApiService,
    private val responseHandler: ResponseHandler
) : StreakLeaderboardRepo {

    /**
     * The API call is an argument to handleSuccess, so it runs inside the try; a network or
     * parsing exception skips handleSuccess and reaches the catch.
     */
    override suspend fun getStreakLeaderBoardDaily(jwtToken: String): Resource<List<StreakLeaderBoardResponse>> {
        return try {
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/profile/streak/leaderboard",
                data = newCommonApiService.getStreakLeaderBoardDaily(jwtToken),
                methodName = "streakLeaderboard"
            )
        } catch (e: Exception) {
            // Uses the same url and methodName labels as the success path, so both outcomes are
            // tagged alike.
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = "v1/profile/streak/leaderboard",
                methodName = "streakLeaderboard"
            )
        }
    }
}
