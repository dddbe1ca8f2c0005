/*
 * Suspends until refreshTrendingData on this TodayViewModel returns, and does no other work.
 */
package level.game.feature_today.presentation.viewmodels

internal suspend fun TodayViewModel.startTrendingDataRefresh() {
    refreshTrendingData()
}
