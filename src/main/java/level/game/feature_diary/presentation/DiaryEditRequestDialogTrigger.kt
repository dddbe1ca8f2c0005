package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents
import level.game.feature_diary.events.DiaryState

private class DiaryEditRequestDialogTrigger(private val onEvent: (DiaryEvents) -> Unit, private val state: DiaryState) : () -> Unit {
    /**
     * Closes the request dialog, passing on the request type of the held state.
     */
    override fun invoke() =
        onEvent(DiaryEvents.ShowRequestDialog(false, state.requestType))
}
