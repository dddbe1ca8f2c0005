/*
 * Handles a denied referral permission. It marks the reminder/widget/referral step as visited,
 * tells the view model about the denial, and then shares the referral code anyway using the given
 * Context.
 */
package level.game.feature_post_activity.presentation

import android.content.Context

import androidx.compose.runtime.State

internal class ReferralPermissionDeniedAction(
    private val postActivityViewModel: level.game.feature_post_activity.presentation.PostActivityViewModel,
    private val context: Context,
    private val stateDelegate: State<PostActivityState>
) : () -> Unit {
    override fun invoke() {
        // The flag is set on the current state object before the view model calls run.
        stateDelegate.value.hasNavigatedToReminderWidgetReferral = true
        postActivityViewModel.onReferralPermissionDenied()
        postActivityViewModel.onReferralCodeShared(context)
    }
}
