/*
 * Declares a Retrofit service interface with no endpoints; the repository fetches leaderboard data
 * through NewCommonApiService instead.
 */
package level.game.feature_streak_leaderboard.data

interface StreakLeaderboardApiService {

}
