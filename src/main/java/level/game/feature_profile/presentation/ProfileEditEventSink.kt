/*
 * Accepts any profile event and discards it without side effects.
 */
package level.game.feature_profile.presentation

import level.game.feature_profile.events.ProfileEvents

private object ProfileEditEventSink : (ProfileEvents) -> Unit {
    override fun invoke(event: ProfileEvents) = Unit
}
