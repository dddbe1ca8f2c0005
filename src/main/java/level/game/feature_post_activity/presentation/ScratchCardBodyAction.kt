/*
 * Handles a tap on the scratch card body by logging a page visit, removing the current destination
 * and opening the XP reward screen with the commitment's total days.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

private class ScratchCardBodyAction(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController,
    private val isFromDfad: Boolean,
    private val postActivityState: State<PostActivityState>,
) : (String) -> Unit {

    override fun invoke(it: String) {
        eventHelper.pageVisitEvent(pageName = "XP Scratch Card", sourcePage = "Body", sectionName = "Post Activity")
        navHostController.popBackStack()
        // A null commitmentTotalDays becomes 0, and launchSingleTop stops a reward screen already
        // on top from being stacked again.
        navHostController.safeNavigate(Screens.XpRewardScreen(postActivityState.value.commitmentTotalDays ?: 0, isFromDfad = isFromDfad)) {
            launchSingleTop = true
        }
    }
}
