/*
 * Sends the same closing event as hideRequestDialog: ShowRequestDialog with false and the current
 * request type. cancelRequest creates the callable and runs it at once, keeping nothing
 * afterwards.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState

private class DiaryEditRequestDialogTriggerNested(private val onEvent: (DiaryEvents) -> Unit, private val state: DiaryState) : () -> Unit {
    override fun invoke() = onEvent(DiaryEvents.ShowRequestDialog(false, state.requestType))
}

/** Closes the permission request dialog (its Cancel button). */
internal fun cancelRequest(onEvent: (DiaryEvents) -> Unit, state: DiaryState) = DiaryEditRequestDialogTriggerNested(onEvent, state)()
