/*
 * Wraps DiaryViewModel as a (DiaryEvents) -> Unit function, so each invoked event goes unchanged
 * to the view model's onEvent.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

internal class DiaryEventHandler(
    private val viewModel: DiaryViewModel
) : (DiaryEvents) -> Unit {
    override fun invoke(event: DiaryEvents) = viewModel
        .onEvent(
            event
        )
}
