/*
 * Renders the post-activity commitment progress screen for the current navigation entry and wires
 * its callbacks to navigation. It reads the optional PostActivity route from the back stack and
 * the StreakCommitmentScreen arguments from the current entry. It then picks a
 * PostActivityViewModel, sharing one with the parent graph entry when that entry can be found. The
 * view model's state feeds CommitmentProgressScreen. The screen's callbacks either load commitment
 * data, go on to WorkoutPostActivityStartCommitment with the gained XP, or leave the flow. Leaving
 * goes to MainScreen through navigateFromDA when the PostActivity route is flagged as from Dfad,
 * and otherwise pops the back stack.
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
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.navigateFromDA
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

internal class PostActivityRouteContent(
    private val navHostController: NavHostController,
    private val eventHelper: EventHelper
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Null when no PostActivity entry is on the back stack
        val navArgs = remember(backStackEntry) {
            // The reified getBackStackEntry throws when no matching entry exists, so the catch
            // turns that case into null. Keying remember on backStackEntry reruns the lookup only
            // when this entry changes.
            try {
                navHostController.getBackStackEntry<Screens.PostActivity>()
            } catch (e: Exception) {
                null
            }
        }
        // When post is null, both flags below fall back to false.
        val post = navArgs?.toRoute<Screens.PostActivity>()

        val navData = backStackEntry.toRoute<Screens.StreakCommitmentScreen>()
        // For example, a null gainedXp sends the literal "10XP" to every start-commitment
        // navigation.
        val addedXp = navData.gainedXp ?: "10XP"
        // This flag alone decides, in every callback, between navigateFromDA and plain navigation
        // or popping.
        val isFromDifad = post?.isFromDfad ?: false
        val isFromIap = post?.isFromIap ?: false
        val context: LevelContext = levelContext()

        // Shares the view model with the parent graph's entry when there is one
        val parentRoute = backStackEntry.destination.parent?.route
        val streakCommitmentViewModel: PostActivityViewModel = if (parentRoute == null) {
            // With no parent route, the view model is scoped to this entry only.
            hiltViewModel()
        } else {
            val parentEntry = remember(backStackEntry) {
                navHostController.getSafeBackStackEntry(parentRoute)
            }
            // If getSafeBackStackEntry finds no parent entry, this falls back to a view model
            // scoped to this entry.
            parentEntry?.let { hiltViewModel<PostActivityViewModel>(it) } ?: hiltViewModel()
        }

        // collectAsState recomposes this content on each new state emission.
        val postActivityState =
            streakCommitmentViewModel.postActivityState.collectAsState()
        // Arguments are positional, so the lambdas must stay in the order of
        // CommitmentProgressScreen's parameters.
        CommitmentProgressScreen(
            isFromIap,
            {
                streakCommitmentViewModel.getStreakCommitmentData()
            },
            postActivityState.value,
            {
                if (isFromDifad) {
                    navHostController.navigateFromDA(
                        Screens.WorkoutPostActivityStartCommitment(addedXp),
                        eventHelper = eventHelper
                    )
                } else {
                    navHostController.safeNavigate(
                        Screens.WorkoutPostActivityStartCommitment(addedXp)
                    )
                }
            },
            {
                if (isFromDifad) {
                    // Same target as the previous callback, but this call also passes the
                    // LevelContext.
                    navHostController.navigateFromDA(
                        Screens.WorkoutPostActivityStartCommitment(addedXp),
                        eventHelper = eventHelper,
                        context = context
                    )
                } else {
                    navHostController.safeNavigate(
                        Screens.WorkoutPostActivityStartCommitment(addedXp)
                    )
                }
            },
            { method: String ->
                if (isFromDifad) {
                    // The method string from the screen is forwarded to navigateFromDA alongside
                    // the eventHelper.
                    navHostController.navigateFromDA(
                        Screens.MainScreen(
                            fromDooing = true,
                            silentPlacement = null,
                            isFromDfad = true
                        ),
                        eventHelper = eventHelper,
                        method = method
                    )
                } else navHostController.popBackStack()
            },
            {
                if (isFromDifad) {
                    // Unlike the callback above, this passes the context and no eventHelper or
                    // method.
                    navHostController.navigateFromDA(
                        Screens.MainScreen(
                            fromDooing = true,
                            silentPlacement = null,
                            isFromDfad = true
                        ),
                        context = context
                    )
                } else navHostController.popBackStack()
            }
        )
    }
}
