/*
 * Decides where the user goes when leaving the post-activity screen. The action is built with
 * fixed arguments plus a State holder, and it reads the state each time it is invoked. A when
 * block picks the first matching case: first a missing commitment, then the day's first activity,
 * then a journey reward, then earned XP, then the DFAD source, and finally the home screen. Most
 * cases send a page-visit event before navigating.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class PostActivityExitAction(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController,
    private val gainedXp: String,
    private val journeyReward: Boolean,
    private val isFromDfadArg: Boolean,
    private val stateDelegate: State<PostActivityState>
) : () -> Unit {
    override fun invoke() {
        // The value is read at invocation rather than construction, so the branch reflects the
        // latest state.
        val state = stateDelegate.value
        // Case order matters. For example, hasCommitment=false with gainedXp="50" opens the
        // commitment start screen, not the XP reward screen.
        when {
            !state.hasCommitment -> {
                eventHelper.pageVisitEvent(
                    "Streak Commitment",
                    "Post Activity"
                )
                // Popping first makes the new screen replace the current entry instead of stacking
                // on top of it.
                navHostController.popBackStack()
                navHostController.safeNavigate(
                    Screens.PostActivityStartCommitment(gainedXp = gainedXp)
                )
            }

            state.isTodaysFirstActivity -> {
                eventHelper.pageVisitEvent(
                    "Streak Committed",
                    "Post Activity"
                )
                navHostController.popBackStack()
                navHostController.safeNavigate(Screens.StreakCommitmentScreen(gainedXp))
            }

            // A null commitmentTotalDays is passed as 0. Unlike the other cases, this one sends no
            // page-visit event and does not pass gainedXp.
            journeyReward -> {
                navHostController.safeNavigate(
                    Screens.XpRewardScreen(
                        state.commitmentTotalDays ?: 0
                    ),
                    builder = {
                        // Clear everything up to and including the first visible entry
                        popUpTo(
                            navHostController.visibleEntries.value.first().destination.id
                        ) { inclusive = true }
                        launchSingleTop = true
                    }
                )
            }

            // An empty gainedXp string skips this case and falls through to the home-screen cases.
            gainedXp.isNotEmpty() -> {
                eventHelper.pageVisitEvent("XP Scratch Card", "Post Activity")
                navHostController.popBackStack()
                navHostController.safeNavigate(
                    Screens.XpRewardScreen(
                        gainedXp = gainedXp,
                        isFromDfad = isFromDfadArg
                    )
                )
            }

            // Popping up to and including HomeScreen keeps only the new home entry on top of
            // whatever lay below the old one.
            isFromDfadArg -> {
                navHostController.safeNavigate(
                    Screens.HomeScreen(
                        isFromDfad = true
                    )
                ) {
                    popUpTo(
                        Screens.HomeScreen()
                    ) { inclusive = true }
                }
            }

            else -> {
                eventHelper.pageVisitEvent("Today", "Post Activity")
                navHostController.safeNavigate(
                    Screens.HomeScreen()
                ) {
                    popUpTo(
                        Screens.HomeScreen()
                    ) { inclusive = true }
                    launchSingleTop = true
                }
            }
        }
    }
}
