/*
 * Renders the history destination: it gets a HistoryViewModel through Hilt, collects its screen
 * state, and passes that state to HistoryScreen along with callbacks built from the small handler
 * classes here. Each recomposition re-runs invoke and builds new handler objects.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.feature_history.presentation.HistoryScreen
import level.game.feature_history.presentation.HistoryViewModel
import level.game.level_core.data.EventHelper
import unnamed.levelContext

class HistoryComposable (
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
){

    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        val viewModel: HistoryViewModel = hiltViewModel()
        // The by delegate makes state a Compose-observed value, so each new emission triggers
        // recomposition.
        val state by viewModel.historyScreenState.collectAsState()
        // Supplies the premium flag that HistoryActivityClick reads at click time.
        val levelContext = levelContext()

        HistoryScreen(
            eventHelper = eventHelper,
            onBack = HistoryPopBack(navController),
            uiState = state,
            onMonthToggled = HistoryCalendarMonthToggled(viewModel),
            onDaySelected = HistoryDateSelected(viewModel),
            onActivityClicked = HistoryActivityClick(
                levelContext = levelContext, eventHelper = eventHelper, navController = navController
            )
        )
    }

}
