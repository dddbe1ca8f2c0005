/*
 * Provides a DiaryEvents handler whose body ignores the event passed in.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

val DiaryMainScreenNoOpEvent: (DiaryEvents) -> Unit = { }
