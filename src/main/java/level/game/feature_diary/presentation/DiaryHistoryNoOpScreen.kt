/*
 * Provides a callback taking a Screens and a String that performs no action.
 */
package level.game.feature_diary.presentation

import level.game.level_core.constants.Screens

val DiaryHistoryNoOpScreen: (Screens, String) -> Unit = { _, _ -> }
