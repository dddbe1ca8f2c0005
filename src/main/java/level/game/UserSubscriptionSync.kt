/*
 * Copies the current user's subscription data from the root state into the activity's level
 * context and analytics user details.
 */
package level.game

import androidx.compose.runtime.State
import level.game.event.HomeScreenState

class UserSubscriptionSync(
    private val rootState: State<HomeScreenState>,
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        // Runs only when a subscription type is set. A missing premium_till is passed as an empty
        // string, and the returned status name is reported as "User Type".
        rootState.value.currentUser.subscription_type?.let {
            val new_status = activity.levelContext.updateUserPremiumStatus(
                rootState.value.currentUser.premium_till ?: "",
                it
            )
            activity.eventHelper.updateUserDetails(
                mapOf(
                    "User Type" to new_status.name
                )
            )
        }
        // Also update the Recurring Status
        if(rootState.value.currentUser.google_subscription != null) {
            // A missing auto_renewing value is sent as false.
            activity.levelContext.updateUserRecurringStatus(
                rootState.value.currentUser.google_subscription?.auto_renewing ?: false
            )
        }
    }
}
