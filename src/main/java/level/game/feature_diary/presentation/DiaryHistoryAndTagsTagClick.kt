/*
 * Builds a click callback that reports the tapped tag's index to the handler as OnDiaryTagChange.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

fun diaryHistoryAndTagsTagClick(
    onEvent: (DiaryEvents) -> Unit,
    index: Int,
): () -> Unit = {
    onEvent(DiaryEvents.OnDiaryTagChange(index))
}
