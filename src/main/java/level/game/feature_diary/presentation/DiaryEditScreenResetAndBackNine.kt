/*
 * Sends the ResetDiaryData event first, then calls onBack, so the data is cleared before leaving.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

private class DiaryEditScreenResetAndBackNine(private val onEvent: (DiaryEvents) -> Unit, private val onBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(DiaryEvents.ResetDiaryData)
        onBack()
    }
}
