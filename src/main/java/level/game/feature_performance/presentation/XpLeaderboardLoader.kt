/*
 * Fetches the XP leaderboard in the view model's scope and turns its weekly and monthly entries
 * into StreakLeaderBoardData lists. It stores them as a pair in the view model's shared
 * performance state. It needs the view model's jwtBuilder, userStreakRepo and _performanceState.
 * After the fetch, it picks the board to show from the stored pair according to the current tab.
 */
package level.game.feature_performance.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.level_core.data.StreakLeaderBoardData
import level.game.level_core.data.XPLeaderBoardResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.Status

class XpLeaderboardLoader (private val viewModel : PerformanceViewModel){

    fun load() {
        // Each call starts a new coroutine that is cancelled when the view model is cleared, so
        // overlapping calls can each write the state.
        viewModel.viewModelScope.launch {
            val jwt = viewModel.jwtBuilder.createJwt(emptyMap())
            val xpLeaderboard : Resource<XPLeaderBoardResponse> = viewModel.userStreakRepo.getXpLeaderboardDailyMonthly(jwt)
            // Only SUCCESS replaces the stored pair, and any other status leaves the previous
            // lists in place.
            when(xpLeaderboard.status) {
                Status.SUCCESS -> {
                    // A null response body or weekly list gives an empty list, so the pair never
                    // holds null.
                    val weeklyLeaderboard = xpLeaderboard.data?.weeklyLeaderBoardData?.map {
                        StreakLeaderBoardData(
                            name = it.name,
                            threeId = it.uuid,
                            imageUrl = it.imageUrl ?: "",
                            userLevel = it.level,
                            xp = it.xpThisWeek,
                            name2 = it.xpThisWeek,
                            currentUserRank = it.rank
                        )
                    } ?: emptyList()

                    val monthlyLeaderboard = xpLeaderboard.data?.monthlyLeaderboard?.map {
                        StreakLeaderBoardData(
                            name = it.name,
                            threeId = it.uuid,
                            imageUrl = it.imageUrl ?: "",
                            userLevel = it.level,
                            xp = it.xpThisMonth,
                            name2 = it.xpThisMonth,
                            currentUserRank = it.rank
                        )
                    } ?: emptyList()

                    // Weekly goes first and monthly second, and the tab selection below depends on
                    // this order.
                    viewModel._performanceState.update {
                        it.copy(xpLeaderBoard = Pair(weeklyLeaderboard, monthlyLeaderboard))
                    }
                }
                else -> Unit
            }
            // Show the weekly or monthly board depending on the selected tab
            viewModel._performanceState.update {
                // Tab 0 picks the weekly list and any other value picks the monthly one, so tab 1
                // shows the monthly board. This also runs after a failed fetch, using whatever
                // pair was stored earlier.
                it.copy(leaderBoardData = if(it.leaderboardTab == 0) viewModel._performanceState.value.xpLeaderBoard.first else viewModel._performanceState.value.xpLeaderBoard.second)
            }
        }
    }
}
