/*
 * An event handler that takes any DiaryEvents value and discards it without acting on it.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

object DiaryDisplayUIEventHandler : (DiaryEvents) -> Unit {
    override fun invoke(event: DiaryEvents) = Unit
}
