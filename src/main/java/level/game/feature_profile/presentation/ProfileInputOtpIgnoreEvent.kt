/*
 * Event callback that accepts any ProfileEvents value and does nothing with it.
 */
package level.game.feature_profile.presentation

import level.game.feature_profile.events.ProfileEvents

internal object ProfileInputOtpIgnoreEvent : (ProfileEvents) -> Unit {
    override fun invoke(it: ProfileEvents) = Unit
}
