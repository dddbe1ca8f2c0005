/*
 * Provides a DiaryEvents handler whose body ignores every event passed to it.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

val DiaryAndHistoryTabsNoOpEvent: (DiaryEvents) -> Unit = { }
