/*
 * Click callback that sends a gender change event carrying the gender string fixed when the
 * callback was built.
 */
package level.game.feature_profile.presentation

import level.game.feature_profile.events.ProfileEvents

internal class ProfileGenderSelectClick(
    private val onEvent: (ProfileEvents) -> Unit,
    private val currentGender: String,
) : () -> Unit {
    override fun invoke() {
        onEvent(
            ProfileEvents.OnGenderChanged(currentGender)
        )
    }
}
