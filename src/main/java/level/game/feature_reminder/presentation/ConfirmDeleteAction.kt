/*
 * Serves as a no-argument callback that first sends ToggleDeleteState to the screen's event sink.
 * It then logs the delete-reminder button click.
 */
package level.game.feature_reminder.presentation

import level.game.level_core.data.EventHelper

internal class ConfirmDeleteAction(
    private val onEvent: (SetReminderEvents) -> Unit,
    private val eventHelper : EventHelper,
): () -> Unit {
    override fun invoke() {
        onEvent(SetReminderEvents.ToggleDeleteState)
        eventHelper.buttonClickedEvent("Delete Reminder", "Reminder Details")
    }

}
