/*
 * Holds the coach screen's data, where every field defaults to false, empty or null, so a bare
 * CoachScreenState() is a blank, non-loading screen.
 */
package level.game.feature_coaches.presentation

import level.game.feature_coaches.data.CoachActivityResponse
import level.game.level_core.data.CoachListResponseItem
import level.game.level_core.data.FavoriteCoachItem
import level.game.level_core.domain.ActivityResponse

data class CoachScreenState(
    val isLoading: Boolean = false,
    val favoriteCoaches: List<FavoriteCoachItem> = emptyList(),
    val coaches: List<CoachListResponseItem> = emptyList(),
    val currentCoachDetails: CoachActivityResponse? = null,
    val coachSeriesItems: List<ActivityResponse> = emptyList(),
    var onSearchClicked: Boolean = false,
    val mostPerformedCoachActivity: ActivityResponse? = null

)
