/*
 * Saves a reminder only when notification permission is granted. Otherwise it requests permission
 * and stays on the screen. In edit mode it sends an edit event for the selected alarm, carrying a
 * callback that always toasts. In create mode it sends a SetReminder event whose callback toasts
 * only when no repeat days are chosen. Both branches then navigate back with true.
 */
package level.game.feature_reminder.presentation

import android.content.Context
import level.game.level_core.data.RuntimePermissionHelper

internal class SaveReminderAction(
    private val notificationPermissionHelper: RuntimePermissionHelper,
    private val context: Context,
    private val forEdit : Boolean,
    private val onEvent: (SetReminderEvents) -> Unit,
    private val state : SetReminderScreenState,
    private val onBack: (Boolean) -> Unit
): () -> Unit {
    override fun invoke() {
        if (notificationPermissionHelper.arePermissionsGranted(context)) {
            if (forEdit) {
                onEvent(
                    SetReminderEvents.OnReminderEdited(
                        state.selectedAlarmToEdit,
                        ShowMessageAction(context)
                    )
                )
            } else {
                onEvent(
                    SetReminderEvents.SetReminder(
                        ShowMessageIfNoRepeatDaysAction(state, context)
                    )
                )
            }
            onBack(true)
        } else {
            notificationPermissionHelper.requestPermissions()
        }
    }
}
