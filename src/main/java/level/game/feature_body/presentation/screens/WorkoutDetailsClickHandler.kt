/*
 * Handles a tap on a workout: logs a page visit unless a premium user opens paid content, then
 * always passes the activity to the shared details navigation.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails

internal class WorkoutDetailsClickHandler(
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val category: String,
    private val navHostController: NavHostController
) : (ActivityResponse) -> Unit {
    /**
     * isPaid is compared with 1, so any other value counts as free content and always logs the
     * visit.
     */
    override fun invoke(it: ActivityResponse) {
        // The page visit is skipped only when a premium user opens paid content
        if (!levelContext.isCurrentUserPremium().value || it.isPaid != 1) eventHelper.pageVisitEvent(
            pageName = "Workout Details",
            sourcePage = "Body",
            sectionName = category
        )
        // Navigation happens for every user, with the premium state read afresh and passed along.
        navigateToActivityDetails(
            eventHelper = eventHelper,
            imFrom = "Body",
            subSection = category,
            navController = navHostController,
            activityResponse = it,
            isCurrentUserPremium = levelContext.isCurrentUserPremium().value
        )
    }
}
