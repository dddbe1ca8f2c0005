/*
 * Provides a callback taking a Screens and a String that discards both and does nothing.
 */
package level.game.feature_diary.presentation

import level.game.level_core.constants.Screens

val DiaryAndHistoryTabsNoOpScreen: (Screens, String) -> Unit = { _, _ -> }
