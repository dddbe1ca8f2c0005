/*
 * Supplies the content of the meditation category details destination. It decodes the category, id
 * and thumbnail from the route, observes the view model's categorised screen state, and passes
 * both to MeditationCategoryDetails. That screen also receives callbacks for activity clicks,
 * screen events, back and search. The class is used as a destination's composable content lambda,
 * receiving the animated scope and the back-stack entry.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_mind.presentation.screens.MeditationCategoryDetails
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import unnamed.levelContext

class LevelNavGraphCategoryDetailsContent(
    private val meditationViewModel: MeditationViewModel,
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) :
    @Composable
    (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        contentScope: AnimatedContentScope,
        backstackEntry: NavBackStackEntry
    ) {
        // toRoute rebuilds the typed route object from the entry's arguments, so this content must
        // be registered for the Screens.CategoryDetailsScreen destination.
        val details: Screens.CategoryDetailsScreen =
            backstackEntry.toRoute<Screens.CategoryDetailsScreen>()
        // Missing route values fall back to empty strings
        val category = details.category ?: ""
        // When the route has no id, the empty string is passed on to the load below.
        val categoryId = details.categoryId ?: ""
        val levelContext = levelContext()
        val thumbnail = details.thumbnailUrl ?: ""
        // collectAsState makes this content recompose each time the view model emits a new
        // categorised state.
        val categorisedState = meditationViewModel.categorisesMeditationScreenState.collectAsState()
        // Because the effect is keyed on Unit, the load starts once when this content enters
        // composition and is not repeated on recomposition.
        LaunchedEffect(Unit) { loadCategoryIfNeeded(categoryId, meditationViewModel, categorisedState) }
        MeditationCategoryDetails(
            thumbnailUrl = thumbnail,
            category = category,
            state = categorisedState.value,
            onActivityClicked = { activity, isFromSeries, isForYouPage ->
                ActivityClickAction(activity, isFromSeries, isForYouPage, eventHelper, category, navController, levelContext)
            },
            onEvents = MeditationEventHandler(meditationViewModel),
            onBack = PopBackStackAction(navController),
            navigateToSearch = { SearchNavigateAction(eventHelper, navController, category) },
        )

    }

}
