/*
 * Supplies a diary event callback that discards every event it receives.
 */
package level.game.feature_diary.presentation

import level.game.feature_diary.events.DiaryEvents

internal fun DiaryPromptsOptionEventNoOp(): (DiaryEvents) -> Unit = {}
