/*
 * Builds a click callback that reports a tab switch to the supplied event handler.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

/**
 * The index is captured when this is called, and OnDiaryHistoryTabChange is sent only when the
 * returned lambda runs.
 */
fun diaryAndHistoryTabsTabChange(
    onEvent: (DiaryEvents) -> Unit,
    index: Int,
): () -> Unit = {
    onEvent(DiaryEvents.OnDiaryHistoryTabChange(index))
}
