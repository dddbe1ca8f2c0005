/*
 * A diary event callback that drops each event without acting.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

private object DiaryEditUIEventIgnore : (DiaryEvents) -> Unit {
    override fun invoke(event: DiaryEvents): Unit = Unit
}
