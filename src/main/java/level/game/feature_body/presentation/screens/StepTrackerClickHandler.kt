/*
 * Handles a tap on the step tracker entry: logs a Body button click and a step counter details
 * visit under the Step Tracker sub-section, then opens the steps screen.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class StepTrackerClickHandler(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Step Tracker", "Body")
        eventHelper.pageVisitEvent("Step Counter Details", "Body", "Step Tracker")
        navHostController.safeNavigate(Screens.StepsScreen)
    }
}
