/*
 * Handles a tap on the journey card: logs the click, then opens the journey screen for the journey
 * id in the Today screen state.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class JourneyClick(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val todayScreenState: State<TodayScreenState>,
) : (() -> Unit) {

    override operator fun invoke() {
        eventHelper.buttonClickedEvent("Journey", "Today")
        // The state is read on each click, not when the handler is built, so the latest journeyId
        // is used.
        val todayState = todayScreenState.value
        navController.safeNavigate(Screens.JourneyScreen(todayState.journeyId.toString()))
    }
}
