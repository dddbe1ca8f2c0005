/*
 * Renders the journey path screen for a navigation destination and connects its callbacks to
 * analytics events and navigation. It gets a JourneyViewModel, scoped to the parent graph when one
 * is found, and collects its journeyState. It reads the journey id from the route and resets audio
 * once when the screen is shown. Most callbacks are built by separate callable classes. The rating
 * and goal-change callbacks are written inline, and each logs a button click and a page visit
 * before navigating.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_journey.presentation.JourneyPathScreen
import level.game.feature_journey.presentation.JourneyViewModel
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

/**
 * Implements the composable function type taking an AnimatedContentScope and a back stack entry,
 * so an instance can be passed wherever such a composable lambda is expected.
 */
class JourneyRouteContent(
    private val navController: NavHostController,
    private val eventHelper: EventHelper,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Share the view model with the parent graph's back stack entry when there is one
        val parentRoute = backStackEntry.destination.parent?.route
        val viewModel = if (parentRoute == null) {
            hiltViewModel<JourneyViewModel>()
        } else {
            // remember keyed on backStackEntry does the lookup only once per entry. If
            // getSafeBackStackEntry returns null, hiltViewModel() falls back to the default view
            // model store owner, and this screen gets its own instance.
            val parentEntry = remember(backStackEntry) { navController.getSafeBackStackEntry(parentRoute) }
            parentEntry?.let { hiltViewModel<JourneyViewModel>(it) }
                ?: hiltViewModel()
        }
        // collectAsState recomposes this screen on each emission. The State object itself, not a
        // snapshot, goes to the start lambda, so that lambda reads the current value when clicked.
        val state = viewModel.journeyState.collectAsState()

        // toRoute decodes the type-safe Screens.JourneyScreen arguments from the entry. A missing
        // journeyId becomes "1", and that id is shared by the milestone, completion, start and
        // goal-change callbacks.
        val journeyArgs = backStackEntry.toRoute<Screens.JourneyScreen>()
        val journeyId = journeyArgs.journeyId ?: "1"

        val audioViewModel = hiltViewModel<AudioViewModel>()

        val context = levelContext()
        // Keyed on Unit, the audio reset runs once when this destination enters composition, not
        // on every recomposition. The effect's coroutine scope is passed to the reset lambda.
        LaunchedEffect(Unit) {
            LevelNavGraphAudioResetLambda(audioViewModel)(this)
        }
        // Callbacks read state.value when invoked, so they see the latest state. On the way to the
        // rating page, a missing series or activity becomes the string "null" in the id arguments.
        // Changing the goal pops this screen before opening onboarding.
        JourneyPathScreen(
            journeyId = journeyId,
            onEvent = LevelNavGraphJourneyEventRef(viewModel),
            onBack = { navController.popBackStack() },
            journeyItem = state.value.journeyItem,
            activityClicked = LevelNavGraphJourneyStartLambda(
                eventHelper = eventHelper,
                levelContext = context,
                journeyId = journeyId,
                navController = navController,
                journeyState = state,
            ),
            state = state.value,
            navigateToCoach = LevelNavGraphCoachLambda(eventHelper, navController),
            journeyCompleted = LevelNavGraphJourneyBoolLambda(eventHelper, navController, journeyId),
            navigateToMilestone = LevelNavGraphStageLambda(eventHelper, navController, journeyId),
            navigateToRatingPage = {
                val shareText = state.value.descActivity?.name.orEmpty()
                eventHelper.buttonClickedEvent("Rate Journey", "Journey", shareText)
                val journeyName = state.value.descActivity?.name.orEmpty()
                eventHelper.pageVisitEvent("Journey Rating", "Journey", journeyName)
                val title = if (state.value.descSeries != null) {
                    "seriesId=${state.value.descSeries?.seriesId}"
                } else {
                    "activityId=${state.value.descActivity?.id}"
                }
                val activityImage = state.value.descActivity?.activityImage.orEmpty()
                val seriesName = state.value.descSeries?.name.orEmpty()
                val coachName = state.value.descActivity?.coachName.orEmpty()
                val journeyNumber = state.value.journeyItem.journey.toString()
                val id = state.value.descSeries?.seriesId.toString()
                val idActivity = state.value.descActivity?.id.toString()
                navController.safeNavigate(
                    Screens.JourneyRatingPage(
                        imageUrl = activityImage,
                        seriesName = seriesName,
                        coachName = coachName,
                        journeyId = journeyNumber,

                        seriesId = id,
                        activityId = idActivity,
                    ),
                ) {
                    // If a rating page is already at the top of the back stack, a repeated tap
                    // reuses it instead of pushing a second copy.
                    launchSingleTop = true
                }
            },
            navigateToGoalChange = {
                eventHelper.buttonClickedEvent(
                    "Change My Goal",
                    "Journey",
                )
                eventHelper.pageVisitEvent("Journey Goal", "Journey")
                navController.popBackStack()
                navController.safeNavigate(Screens.OldOnboarding(journeyId = journeyId, isGoalChanged = "true"))
            },
            navigateToPremium = LevelNavGraphPaymentLambda(navController),
        )
    }
}
