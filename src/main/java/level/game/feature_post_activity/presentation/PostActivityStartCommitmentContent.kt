/*
 * Shows the streak commitment screen for a PostActivityStartCommitment route, reading
 * isFromCommitment and gainedXp from the entry's typed route. The view model is scoped to the
 * parent graph's back stack entry when the destination has a parent route, otherwise to this
 * entry, so destinations in one graph can share its state. Selecting a streak goes to the view
 * model. Starting or skipping a commitment logs a click event and then navigates in one of two
 * ways: with isFromCommitment it returns to the previous screen, otherwise it replaces this screen
 * with the streak commitment or XP reward screen.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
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

import unnamed.levelContext

/**
 * Postactivity Content
 */
class PostActivityStartCommitmentContent(
    private val navHostController: NavHostController,
    private val eventHelper: EventHelper,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val isFromCommitment = backStackEntry.toRoute<Screens.PostActivityStartCommitment>().isFromCommitment
        val gainedXp = backStackEntry.toRoute<Screens.PostActivityStartCommitment>().gainedXp
        // A missing gainedXp falls back to "10XP", and both later destinations receive this value.
        val xp = gainedXp ?: "10XP"
        val context = levelContext()

        val parentRoute = backStackEntry.destination.parent?.route
        val parentEntry = parentRoute?.let { key ->
            remember(backStackEntry) {
                navHostController.getSafeBackStackEntry(parentRoute)
            }
        }
        val viewModel: PostActivityViewModel = parentEntry?.let { entry ->
            hiltViewModel(parentEntry)
        } ?: hiltViewModel()

        // Collected as state so the screen recomposes on changes; the click callbacks read value
        // at click time, so the event logs the commitment selected at that moment.
        val postActivityState = viewModel.postActivityState.collectAsState()
        StartStreakCommitmentScreen(
            isFromPerformance = isFromCommitment,
            xp = xp.toString(),
            state = postActivityState.value,
            onSelected = { streak ->
                viewModel.onStreakCommitmentSelected(streak)
            },
            startCommitment = {
                eventHelper.buttonClickedEvent(
                    "Start Commitment",
                    if (isFromCommitment) "Post Activity" else "Insight",
                    postActivityState.value.selectedCommitment
                )
                viewModel.startStreakCommitment {
                    // The flag is written before popping, while previousBackStackEntry is still
                    // the screen being returned to; after the pop it would point one entry lower.
                    if (isFromCommitment) {
                        navHostController.previousBackStackEntry?.savedStateHandle?.set(
                            "isCommitmentStarted", true
                        )
                        navHostController.popBackStack()
                    } else {
                        // Popping first makes the next screen replace this one, so going back from
                        // it skips this screen.
                        navHostController.popBackStack()
                        navHostController.safeNavigate(Screens.StreakCommitmentScreen(xp))
                    }
                }
            },
            commitmentSkipped = {
                eventHelper.buttonClickedEvent(
                    "Skip Commitment",
                    "Post Activity"
                )

                if (isFromCommitment) {
                    navHostController.popBackStack()
                } else {
                    context.toggleRefreshActivitiesData(true)
                    navHostController.popBackStack()
                    navHostController.safeNavigate(
                        Screens.XpRewardScreen(
                            gainedXp = xp
                        )
                    )
                }
            }
        )
    }
}
