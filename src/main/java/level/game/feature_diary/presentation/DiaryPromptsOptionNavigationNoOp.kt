/*
 * Supplies a navigation callback that ignores the screen and string it is given.
 */
package level.game.feature_diary.presentation

import level.game.level_core.constants.Screens

internal fun DiaryPromptsOptionNavigationNoOp(): (Screens, String) -> Unit = { _, _ -> }
