/*
 * Logs a DND click for the meditation player, labelled On or off from the new switch value, then
 * sends the toggle to the ViewModel with an OpenNotificationPolicyAction built from the context as
 * the permission callback.
 */
package level.game.utils

import android.content.Context

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.data.EventHelper

/** "Do Not Disturb" toggle on the player. */
internal class DndToggleHandler(
    private val eventHelper: EventHelper,
    private val meditationViewModel: MeditationViewModel,
    private val context: Context,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        eventHelper.buttonClickedEvent(
            "DND",
            "Meditation Player",
            if (enabled) "On" else "off"
        )
        // The click is logged before the ViewModel receives the toggle.
        meditationViewModel.onEvent(
            MeditationScreenEvents.OnDndModeToggled(
                toggledTo = enabled,
                onGivePermission = OpenNotificationPolicyAction(context)
            )
        )
    }
}
