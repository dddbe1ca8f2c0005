/*
 * Renders the meditation main screen for a navigation destination, wiring each of its callbacks to
 * a small handler object. The view model's main-screen state is collected as Compose state and
 * passed in as its current value, while the liked-sessions and section-loading maps come straight
 * from the view model. Most handlers receive only the event helper and nav controller; the
 * details, see-all and previous-session handlers also get the level context, and the event and
 * share-blog handlers get the view model.
 */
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
 * Holds the dependencies and paddings fixed at construction; only the composable invoke reads
 * them, so the same instance can be called on each composition.
 */
internal class MeditationContent(private val meditationViewModel: MeditationViewModel, private val musicPadding: Dp,
                                 private val eventHelper: EventHelper, private val bottomPadding: Dp,
                                 private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Read on each composition and shared by the details, see-all and previous-session
        // handlers, so those three get the same instance.
        val levelContext = levelContext()
        // collectAsState subscribes during composition, so each new emission recomposes this
        // function and hands the latest state to the screen.
        val currentStates = meditationViewModel.meditationMainScreenStates.collectAsState()

        // musicPadding is passed by position, so it must stay the screen's first parameter; every
        // other argument is named.
        MeditationMainScreen(
            musicPadding,
            eventHelper = eventHelper,
            navigateToDetails = SubSectionActivityHandler(eventHelper, levelContext, navController),
            navigateToCoachDetails = CoachHandler(eventHelper, navController),
            navigateToSearch = MeditationSearchHandler(eventHelper, navController),
            navigateToFavorites = MeditationFavoritesHandler(eventHelper, navController),
            navigateToCategoryDetails = MeditationTechniqueHandler(eventHelper, navController),
            navigateToDownloads = MeditationDownloadsHandler(eventHelper, navController),
            navigateToLanguageDetails = MeditationLanguageHandler(eventHelper, navController),
            navigateToCoachList = MeditationCoachesHandler(eventHelper, navController),
            navigateToSeeAll = SeeAllHandler(levelContext, eventHelper, navController),
            previousSectionFavoritesMap = meditationViewModel.previousSessionsLikedMap,
            state = currentStates.value,
            onEvent = MeditationEventHandler(meditationViewModel),
            navigateToBlogs = BlogHandler(eventHelper, navController),
            navigateToHistory = HistoryHandler(eventHelper, navController),
            sectionsLoadingMap = meditationViewModel.sectionLoadingMap,
            bottomPadding = bottomPadding,
            navigateToSeriesDetailsFromPreviousSessions = ActivityItemHandler(eventHelper, levelContext, navController),
            navigateToPaymentsPage = PaymentHandler(eventHelper, navController),
            shareBlog = ShareBlogHandler(eventHelper, meditationViewModel),
        )
    }
}
