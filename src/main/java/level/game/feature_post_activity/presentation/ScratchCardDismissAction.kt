/*
 * Picks the route when the scratch card is dismissed, reading the post-activity state when invoked
 * rather than when built. If today's reward or pending rewards are flagged, the reward screen
 * opens with the total days. Otherwise a non-empty gainedXp opens the reward screen with that XP,
 * and an empty one goes home.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

private class ScratchCardDismissAction(
    private val navHostController: NavHostController,
    private val isFromDfad: Boolean,
    private val gainedXp: String,
    private val eventHelper: EventHelper,
    private val postActivityState: State<PostActivityState>
) : () -> Unit {

    override fun invoke() {
        // gainedXp is only checked when both flags are false; either flag alone takes the else
        // branch.
        if (!postActivityState.value.isTodayReward && !postActivityState.value.hasPendingRewards) {
            if (gainedXp.isNotEmpty()) {
                eventHelper.pageVisitEvent(pageName = "XP Scratch Card", sourcePage = "Post Activity")
                navHostController.popBackStack()
                navHostController.safeNavigate(Screens.XpRewardScreen(gainedXp = gainedXp, isFromDfad = isFromDfad)) {
                    launchSingleTop = true
                }
            } else {
                // These home routes do not pop the back stack first, unlike the reward routes.
                if (isFromDfad) {
                    navHostController.safeNavigate(Screens.HomeScreen(activityToday = true)) {
                        launchSingleTop = true
                    }
                } else {
                    navHostController.safeNavigate(Screens.HomeScreen()) {
                        launchSingleTop = true
                    }
                }
            }
        } else {
            // If hasPendingRewards is true and commitmentTotalDays is null, the reward screen
            // opens with 0.
            navHostController.popBackStack()
            navHostController.safeNavigate(
                Screens.XpRewardScreen(
                    postActivityState.value.commitmentTotalDays ?: 0,
                    isFromDfad = isFromDfad
                )
            )
        }
    }
}
