/*
 * Picks the screen shown after a journey stage ends. A milestone screen takes precedence over the
 * feedback screen. If no flag is set, the function returns without navigating. In both branches
 * the page-visit event is sent before the navigation call.
 */
package level.game.feature_post_activity.presentation

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal fun navigateAfterStage(
    isLastStage: Boolean,
    isLastJourney: Boolean,
    eventHelper: EventHelper,
    journeyName: String?,
    navHostController: NavHostController,
    stageUrl: String?,
    stageText: String?,
    journeyId: String?,
    isLastSeries: Boolean,
    seriesId: String?
) {
    // Any null string is passed as "" to the milestone route. For example, isLastStage=false with
    // isLastJourney=true still goes here, and isLastJourney=true is passed on.
    if (isLastStage || isLastJourney) {
        eventHelper.pageVisitEvent("Journey Stage", "Journey", journeyName ?: "")
        navHostController.safeNavigate(
            Screens.JourneyMilestoneScreen(isLastJourney, stageUrl ?: "", stageText ?: "", journeyName ?: "", journeyId ?: ""),
            builder = {
                launchSingleTop = true
            }
        )
    } else if (isLastSeries) {
        // This branch is reached only when isLastStage and isLastJourney are both false, so the
        // feedback route always gets false for both. It receives journeyId and seriesId, possibly
        // null.
        eventHelper.pageVisitEvent("Journey Feedback", "Journey", journeyName ?: "")
        navHostController.safeNavigate(
            Screens.JourneyFeedbackScreen(
                journeyId,
                isLastJourney, isLastSeries,
                isLastStage = isLastStage,
                seriesId = seriesId
            ),
            builder = {
                popUpTo(Screens.JourneyFeedbackScreen()) { inclusive = true }
            }
        )
    }
}
