/*
 * A diary event callback that discards every event it receives.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

private object DiaryEditButtonsEventIgnore : (DiaryEvents) -> Unit {
    override fun invoke(event: DiaryEvents) = Unit
}
