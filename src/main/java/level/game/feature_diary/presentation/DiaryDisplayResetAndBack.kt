/*
 * A function object that first sends ResetDiaryData through onEvent and then calls onBack, so the
 * reset event goes out before going back.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

class DiaryDisplayResetAndBack(
    private val onEvent: (DiaryEvents) -> Unit,
    private val onBack: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(DiaryEvents.ResetDiaryData)
        onBack()
    }
}
