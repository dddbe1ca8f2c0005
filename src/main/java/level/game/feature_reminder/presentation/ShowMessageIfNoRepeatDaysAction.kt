/*
 * Acts as a message callback that shows a short toast only while the screen state has no repeat
 * days selected. Once any day is chosen, the message is dropped silently.
 */
package level.game.feature_reminder.presentation

import android.content.Context
import android.widget.Toast

internal class ShowMessageIfNoRepeatDaysAction(
    private val state: SetReminderScreenState,
    private val context: Context
): (String) -> Unit {
    override fun invoke(message: String) {
        // The check reads the state each time a message arrives, not when the callback is built.
        if (state.selectedAlarmRepeatDays.isEmpty()) {
            Toast.makeText(
                context,
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
