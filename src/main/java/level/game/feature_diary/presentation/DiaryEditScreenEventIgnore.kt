/*
 * A diary event callback that ignores every event passed to it.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

private object DiaryEditScreenEventIgnore : (DiaryEvents) -> Unit {
    override fun invoke(event: DiaryEvents): Unit = Unit
}
