/*
 * Opens the delete-reminder dialog through the level context with its flag set to true. It builds
 * two fresh callbacks for the dialog. One toggles delete state and logs the click. The other
 * deletes the selected reminder, shows a toast and navigates back.
 */
package level.game.feature_reminder.presentation

import android.content.Context
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

internal class DeleteDialogAction(
    private val levelContext: LevelContext,
    private val onEvent: (SetReminderEvents) -> Unit,
    private val eventHelper : EventHelper,
    private val state : SetReminderScreenState,
    private val context: Context,
    private val onBack: (Boolean) -> Unit
): () -> Unit {
    override fun invoke() {
        levelContext.toggleDeleteReminderDialog(
            true,
            ConfirmDeleteAction(onEvent, eventHelper),
            DeleteReminderAction(onEvent, state, context,onBack)
        )
    }

}
