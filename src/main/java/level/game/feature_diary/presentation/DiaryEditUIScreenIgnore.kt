/*
 * A callback for Screens values that ignores its argument entirely.
 */
package level.game.feature_diary.presentation

import level.game.level_core.constants.Screens

private object DiaryEditUIScreenIgnore : (Screens) -> Unit {
    override fun invoke(screen: Screens): Unit = Unit
}
