/*
 * Handles starting an activity from the journey screen. It logs a Start click labelled with the
 * activity name, then passes the activity, stage, series and premium flag to
 * navigateToActivityDetails.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_journey.presentation.JourneyState
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails

internal class LevelNavGraphJourneyStartLambda(
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
    private val journeyId: String,
    private val navController: NavHostController,
    private val journeyState: State<JourneyState>,
) : (ActivityResponse, Boolean, Boolean, Boolean, String, String, Boolean) -> Unit {

    override fun invoke(
        item: ActivityResponse,
        isLatestWeek: Boolean,
        isHiddenContent: Boolean,
        stageActivity: Boolean,
        stageId: String,
        seriesId: String,
        isCurrentReview: Boolean,
    ) {
        // A null activity name is sent as an empty label.
        eventHelper.buttonClickedEvent(
            "Start",
            "Journey",
            item.name ?: ""
        )
        navigateToActivityDetails(
            activityResponse = item,
            journeyId = journeyState.value.journeyItem.journey.toString(),
            journeySeriesId = seriesId,
            journeyStageId = stageId,
            isCurrentUserPremium = levelContext.isCurrentUserPremium.value,
            eventHelper = eventHelper,
            imFrom = "Journey",
            subSection = journeyId,
            navController = navController
        )
    }
}
