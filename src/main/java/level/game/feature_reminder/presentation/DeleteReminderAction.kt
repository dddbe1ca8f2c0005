/*
 * Deletes the reminder currently selected for editing by sending a DeleteReminder event. It
 * confirms with a short toast, then navigates back passing true.
 */
package level.game.feature_reminder.presentation

import android.content.Context
import android.widget.Toast

internal class DeleteReminderAction(
    private val onEvent: (SetReminderEvents) -> Unit,
    private val state : SetReminderScreenState,
    private val context: Context,
    private val onBack: (Boolean) -> Unit
): () -> Unit {
    override fun invoke() {
        onEvent(
            SetReminderEvents.DeleteReminder(
                state.selectedAlarmToEdit
            )
        )
        Toast.makeText(context, "Alarm deleted", Toast.LENGTH_SHORT).show()
        // Navigation happens last, so the delete event is already dispatched before the screen is
        // left.
        onBack(true)
    }

}
