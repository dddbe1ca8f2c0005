/*
 * Closes the permission request dialog by sending ShowRequestDialog with false and the state's
 * current request type unchanged. hideRequestDialog builds the callable and invokes it
 * immediately.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState

private class DiaryEditRequestDialogTrigger(private val onEvent: (DiaryEvents) -> Unit, private val state: DiaryState) : () -> Unit {
    override fun invoke() =
        onEvent(DiaryEvents.ShowRequestDialog(false, state.requestType))
}

/** Closes the permission request dialog (a tap on its scrim). */
internal fun hideRequestDialog(onEvent: (DiaryEvents) -> Unit, state: DiaryState) = DiaryEditRequestDialogTrigger(onEvent, state)()
