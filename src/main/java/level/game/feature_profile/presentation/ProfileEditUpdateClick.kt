/*
 * Acts as a no-argument click callback that sends one profile update request to the event handler
 * it was given.
 */
package level.game.feature_profile.presentation

import android.content.Context
import level.game.feature_profile.events.ProfileEvents

internal class ProfileEditUpdateClick(
    private val onEvent: (ProfileEvents) -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Both toast callbacks are built anew on each click and bound to the same context.
        onEvent(
            ProfileEvents.UpdateProfile(
                context,
                ProfileEditUpdateErrorToast(context),
                ProfileEditUpdateSuccessToast(context)
            )
        )
    }
}
