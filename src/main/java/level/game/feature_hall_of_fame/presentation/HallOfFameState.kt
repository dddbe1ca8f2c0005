/*
 * Immutable UI state for the hall of fame screens; loading starts as true.
 */
package level.game.feature_hall_of_fame.presentation

import level.game.feature_hall_of_fame.data.HallOfFameUserDetails
import level.game.feature_hall_of_fame.data.UserProfileData

data class HallOfFameState(
    val isLoading: Boolean = true,
    val data: Map<Pair<Int, Int>, List<HallOfFameUserDetails>> = emptyMap(),
    val currentDetailedList: Map<Pair<Int, Int>, List<HallOfFameUserDetails>> = emptyMap(),
    val userDetails: UserProfileData? = null,
    val isUserAppreciatedByCurrentUser: Boolean = false,
    val usersAppreciationCount: Int = 0
)
