/*
 * Provides a callback taking a Screens and a String that ignores both.
 */
package level.game.feature_diary.presentation

import level.game.level_core.constants.Screens

val DiaryBlankNoOpScreen: (Screens, String) -> Unit = { _, _ -> }
