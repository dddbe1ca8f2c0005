/*
 * Composable body for the journey rating destination. It decodes the typed route from the back
 * stack entry, obtains a JourneyViewModel, collects its journeyState and renders
 * JourneyRatingScreen from both. The route supplies ids and display text, the state supplies
 * loading, rating and submission status, and events go to the view model through
 * LevelNavGraphJourneyEventRef.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_journey.presentation.JourneyRatingScreen
import level.game.feature_journey.presentation.JourneyViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry

internal class JourneyRatingLambda(
    private val navController: NavHostController,
    private val eventHelper: EventHelper,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val journeyRatingPage = backStackEntry.toRoute<Screens.JourneyRatingPage>()
        // A null parent route leaves no enclosing graph to share with, so the view model comes
        // from the default owner.
        val parentId = backStackEntry.destination.parent?.route
        // Scope the view model to the parent graph's entry when one is on the back stack.
        val journeyViewModel = if (parentId == null) {
            hiltViewModel<JourneyViewModel>()
        } else {
            val rememberedKey = backStackEntry
            // Keyed on the entry, the parent lookup runs once per entry instead of on every
            // recomposition.
            val remember = remember(key1 = rememberedKey) {
                navController.getSafeBackStackEntry(
                    parentId)

            }

            // If the parent lookup yields null, a view model from the default owner is used
            // instead, so the screen still renders.
            val journeyViewModel = remember?.let {
                hiltViewModel<JourneyViewModel>(it)
            } ?: hiltViewModel<JourneyViewModel>()
            journeyViewModel
        }
        val journeyState by journeyViewModel.journeyState.collectAsState()

        JourneyRatingScreen(isLoading = journeyState.isLoading,
            journeyId = journeyRatingPage.journeyId?.toIntOrNull() ?: 0,
            seriesId = journeyRatingPage.seriesId?.toIntOrNull() ?: 0,
            activityId = journeyRatingPage.activityId?.toIntOrNull() ?: 0,
            ratingText = journeyState.ratingText,
            rating = journeyState.rating,
            headerUrl = journeyRatingPage.imageUrl ?: "",
            seriesName = journeyRatingPage.seriesName ?: "",
            coachName = journeyRatingPage.coachName ?: "",
            onEvent = LevelNavGraphJourneyEventRef(journeyViewModel),
            isSubmitted = journeyState.ratingSubmitted,
            // Closed by hand or after the success animation, the page is left the same way.
            onBack = { navController.popBackStack() })

    }
}
