/*
 * Provides a callback taking a Screens and a String that discards both arguments.
 */
package level.game.feature_diary.presentation

import level.game.level_core.constants.Screens

val DiaryMainScreenNoOpScreen: (Screens, String) -> Unit = { _, _ -> }
