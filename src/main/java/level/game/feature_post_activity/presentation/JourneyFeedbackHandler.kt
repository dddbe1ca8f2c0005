/*
 * Handles the user's continue-or-skip choice on journey feedback by logging the click and then
 * routing to the next post-activity screen. The order of the checks decides the target: a missing
 * commitment comes first, then today's first activity, then earned XP, and home otherwise. Each
 * branch logs a page-visit event before it navigates.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class JourneyFeedbackHandler(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController,
    private val gainedXp: String,
    private val state: State<PostActivityState>,
) : (Boolean) -> Unit {
    /**
     * continued changes only the logged button label, and routing depends only on state and
     * gainedXp.
     */
    override fun invoke(continued: Boolean) {
        eventHelper.buttonClickedEvent(if (continued) "Continue" else "Skip", "Journey Feedback")

        // state.value is read on each call rather than at construction, so it reflects the latest
        // PostActivityState.
        if (!state.value.hasCommitment) {
            eventHelper.pageVisitEvent("Streak Commitment", "Journey Feedback")
            navHostController.safeNavigate(
                route = Screens.PostActivityStartCommitment(gainedXp = gainedXp),
                builder = PopToPostActivityStartCommitment
            )
        } else {
            if (state.value.isTodaysFirstActivity) {
                eventHelper.pageVisitEvent("Streak Committed", "Journey Feedback")
                navHostController.safeNavigate(Screens.StreakCommitmentScreen(gainedXp), StreakCommitmentNavOptions)
            } else {
                //Or goes to xp reward
                if (gainedXp.isNotEmpty()) {
                    eventHelper.pageVisitEvent("XP Scratch Card", "Journey Feedback")
                    navHostController.safeNavigate(Screens.XpRewardScreen(gainedXp = gainedXp), XpRewardNavOptions)
                } else {
                    //Or goes to home
                    eventHelper.pageVisitEvent("Today", "Journey Feedback")
                    navHostController.safeNavigate(Screens.HomeScreen(), HomeNavOptions)
                }

            }
        }

    }
}
