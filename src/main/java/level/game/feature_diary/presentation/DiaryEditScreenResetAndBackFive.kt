/*
 * Resets the diary data through an event and then navigates back; the reset is sent before onBack
 * runs.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

private class DiaryEditScreenResetAndBackFive(private val onEvent: (DiaryEvents) -> Unit, private val onBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(DiaryEvents.ResetDiaryData)
        onBack()
    }
}
