package level.game.utils

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getActivityNameFromType
import level.game.level_core.extensions.navigateToActivityDetails

internal class ActivityClickAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val levelContext: LevelContext,
    private val tagType: MutableState<String>,
) : (ActivityResponse) -> Unit {
    override fun invoke(activityResponse: ActivityResponse) {
        val activityType = activityResponse.activityType

        navigateToActivityDetails(
            eventHelper = eventHelper,
            activityName = (activityType ?: 0).getActivityNameFromType(),
            isFrom = tagType.value,
            navController = navController,
            activityResponse = activityResponse,
            isPremium = levelContext.isCurrentUserPremium().value
        )

    }
}
