/*
 * Builds a callback that asks the event handler to delete the given diary entry, with "History"
 * passed as the second argument.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.domain.DiaryEditData
import level.game.feature_diary.events.DiaryEvents

fun diaryHistoryDeleteAction(
    onEvent: (DiaryEvents) -> Unit,
    item: DiaryEditData,
): () -> Unit = {
    onEvent(DiaryEvents.OnDiaryDelete(item, "History"))
}
