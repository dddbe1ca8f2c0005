/*
 * Forwards each diary event unchanged to the view model's onEvent, usable as a callback.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

class DiaryNavigation13OnEvent(private val viewModel: DiaryViewModel) : (DiaryEvents) -> Unit {
    override fun invoke(event: DiaryEvents) {
        viewModel.onEvent(event)
    }
}
