/*
 * Handles a tap on a workout category: the category string goes into the click event, the
 * page-visit event and the destination route.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class WorkoutCategoryClickHandler(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController,
) : (String) -> Unit {
    override fun invoke(it: String) {
        eventHelper.buttonClickedEvent("Technique", "Body", it)
        // This page visit is tagged Explore, while the click event above is tagged Body.
        eventHelper.pageVisitEvent("Workout Category Details", "Explore", it)
        navHostController.safeNavigate(Screens.WorkoutCategoryDetails(it))
    }
}
