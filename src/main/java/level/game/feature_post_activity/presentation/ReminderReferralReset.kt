/*
 * Marks the reminder/widget/referral step as visited by setting a flag on the current state
 * object.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State

internal class ReminderReferralReset(
    private val stateDelegate: State<PostActivityState>
) : () -> Unit {
    override fun invoke() {
        stateDelegate.value.hasNavigatedToReminderWidgetReferral = true
    }
}
