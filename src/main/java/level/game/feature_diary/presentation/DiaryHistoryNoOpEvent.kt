/*
 * Provides a DiaryEvents handler that drops each event it is given.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

val DiaryHistoryNoOpEvent: (DiaryEvents) -> Unit = { }
