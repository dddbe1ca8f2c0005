/*
 * Marks the reminder/widget/referral step as visited, sends a "Set Reminder" page-visit event, and
 * opens the reminder screen with both of its flags set to false.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class SetReminderAction(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController,
    private val stateDelegate: State<PostActivityState>
) : () -> Unit {
    override fun invoke() {
        // The flag is changed in place on the state object read at invocation, before navigation
        // starts.
        stateDelegate.value.hasNavigatedToReminderWidgetReferral = true
        eventHelper.pageVisitEvent(
            "Set Reminder",
            "Post Activity"
        )
        navHostController.safeNavigate(Screens.SetAReminderScreen(false, false))
    }
}
