/*
 * Handles a tap on a workout category: logs a page visit with the tapped section name, and only
 * for premium users swaps the current screen for that category's details.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class CategoryDetailsClickHandler(
    private val eventHelper: EventHelper,
    private val category: String,
    private val levelContext: LevelContext,
    private val navHostController: NavHostController
) : (String) -> Unit {

    override fun invoke(it: String) {
        eventHelper.pageVisitEvent(
            pageName = "Workout Category Details",
            sourcePage = category,
            sectionName = it
        )
        if (levelContext.isCurrentUserPremium().value) {
            // Popping first replaces the current screen rather than stacking the new details on
            // top of it.
            navHostController.popBackStack()
            navHostController.safeNavigate(
                Screens.WorkoutCategoryDetails(
                    it
                )
            )
        }
    }
}
