package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.feature_mind.presentation.screens.MeditationMainScreen
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.data.EventHelper
import unnamed.levelContext

/**
 * Shows the meditation main screen for one navigation destination. The view model, paddings, event
 * helper and nav controller are fixed at construction and reused on every composition.
 */
internal class MeditationContent(private val meditationViewModel: MeditationViewModel, private val musicPadding: Dp,
                                 private val eventHelper: EventHelper, private val bottomPadding: Dp,
                                 private val navController: NavHostController): BackStackEntryContent {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Read on each composition and shared by the session, see-all and item handlers, so those
        // three get the same instance.
        val levelContext = levelContext()
        // Reading .value below during composition makes each new screen state re-run invoke.
        val currentStates = meditationViewModel.meditationMainScreenStates.collectAsState()

        // Every handler is built anew on each recomposition, so any state a handler keeps does not
        // survive from one composition to the next.
        MeditationMainScreen(
            musicPadding,
            eventHelper = eventHelper,
            meditationSessionHandler = MeditationSessionHandler(
                eventHelper,
                levelContext,
                navController
            ),
            meditationPlayHandler = MeditationPlayHandler(eventHelper, navController),
            meditationSearchHandler = MeditationSearchHandler(eventHelper, navController),
            meditationFavoritesHandler = MeditationFavoritesHandler(eventHelper, navController),
            meditationTechniqueHandler = MeditationTechniqueHandler(eventHelper, navController),
            meditationDownloadsHandler = MeditationDownloadsHandler(eventHelper, navController),
            meditationLanguageHandler = MeditationLanguageHandler(eventHelper, navController),
            meditationCoachesHandler = MeditationCoachesHandler(eventHelper, navController),
            meditationSeeAllHandler = SeeAllHandler(levelContext, eventHelper, navController),
            previousSessionLiked = meditationViewModel.previousSessionsLikedMap,
            meditationMainScreenStates = currentStates.value,
            meditationViewModel = MeditationViewModelReference(meditationViewModel),
            meditationActionHandler = MeditationActionHandler(eventHelper, navController),
            meditationAddHandler = MeditationAddHandler(eventHelper, navController),
            showSeeAll = meditationViewModel.sectionLoadingMap,
            bottomPadding = bottomPadding,
            meditationItemHandler = MeditationItemHandler(eventHelper, levelContext, navController),
            meditationMoreHandler = MeditationMoreHandler(eventHelper, navController),
            meditationLikeHandler = MeditationLikeHandler(eventHelper, meditationViewModel),
        )
    }
}
