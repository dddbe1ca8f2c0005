/*
 * Reacts to a journey result flag. When the flag is true, it logs a Journey Selection visit and
 * reopens onboarding for the held journey id. When it is false, it only logs a Journey visit.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class LevelNavGraphJourneyBoolLambda(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val journeyId: String
) : (Boolean) -> Unit {

    override fun invoke(nextJourney: Boolean) {
        if (nextJourney) {

            eventHelper.pageVisitEvent(
                "Journey Selection",
                "Today"
            )

            // The current screen is popped first. Then popUpTo with inclusive removes the matching
            // OldOnboarding entry, if one is present, along with everything above it, so the
            // onboarding screen for journeyId replaces that entry instead of stacking on top of
            // it.
            navController.popBackStack()

            navController.safeNavigate(
                route = Screens.OldOnboarding(journeyId),
                builder = {
                    popUpTo(Screens.OldOnboarding()) {
                        inclusive = true
                    }
                }
            )
        } else {
            eventHelper.pageVisitEvent(
                "Journey",
                "Today"
            )
        }
    }
}
