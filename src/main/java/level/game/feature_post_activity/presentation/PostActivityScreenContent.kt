/*
 * Builds the composable body for the journey feedback destination. It resolves a
 * PostActivityViewModel that is shared through the parent navigation graph entry when one is
 * found. It reads series and journey IDs from the route and the gained XP from any PostActivity
 * entry on the back stack. It loads user and streak data once, then renders JourneyFeedbackScreen.
 * Its next action logs an audio-continue event tagged with the XP value and moves to SuperPost.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

/**
 * Route IDs that are missing or not numeric default to 1. The XP value defaults to "10XP" when no
 * PostActivity entry is on the back stack.
 */
internal fun PostActivityScreenContent(
    navHostController: NavHostController,
    eventHelper: EventHelper
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    // Prefer the view model scoped to the parent graph entry, otherwise use the current owner
    val postActivityViewModel = it.destination.parent?.route?.let { route ->
        val parentBackStackEntry = remember(it) {
            // Remembered per back stack entry, so the lookup is not repeated on every
            // recomposition.
            navHostController.getSafeBackStackEntry(route)
        }
        parentBackStackEntry?.let { getSafeBackStackEntry ->

            hiltViewModel<PostActivityViewModel>(getSafeBackStackEntry)
        }
    } ?: hiltViewModel<PostActivityViewModel>()

    val postActivityState = postActivityViewModel.postActivityState.collectAsState()
    val collectedPostActivityState = postActivityViewModel.postActivityState.collectAsState()

    val journeyId = it.toRoute<Screens.JourneyFeedbackScreen>().journeyId?.toIntOrNull() ?: 1

    val seriesId = it.toRoute<Screens.JourneyFeedbackScreen>().seriesId?.toIntOrNull() ?: 1

    // The PostActivity entry may no longer be on the back stack
    val postActivityFeedbackScreenArgs = remember(it) {
        try {
            navHostController.getBackStackEntry<Screens.PostActivity>()
        } catch (e: Exception) {
            null
        }
    }

    val xpId = postActivityFeedbackScreenArgs?.toRoute<Screens.PostActivity>()?.gainedXp ?: "10XP"

    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs these loads once when the destination enters composition, not
        // on each recomposition.
        postActivityViewModel.getUserData.invoke()
        // Skips the streak request when the shared view model already holds commitment days.
        if (collectedPostActivityState.value.commitmentDaysData.isEmpty()) {
            postActivityViewModel.getStreakCommitmentData()
        }
    }

    JourneyFeedbackScreen(
        seriesId,
        journeyId,
        onDismiss = {},
        onNextClick = {
            eventHelper.logAudioContinue(
                collectedPostActivityState.value.flags,
                collectedPostActivityState.value.reply,
                discardButtonClicked = false,
                lastButtonClicked = true,
                action = xpId
            )
            navHostController.safeNavigate(Screens.SuperPost) {
                // Removes JourneyFeedbackScreen as well, so pressing back from SuperPost does not
                // return here.
                popUpTo(Screens.JourneyFeedbackScreen::class) {
                    inclusive = true
                }
            }
        },
        viewModel = postActivityViewModel,
        postActivityState = postActivityState.value
    )
}
