/*
 * A screen callback that ignores whichever Screens value it gets.
 */
package level.game.feature_diary.presentation

import level.game.level_core.constants.Screens

private object DiaryEditScreenScreenIgnore : (Screens) -> Unit {
    override fun invoke(screen: Screens) = Unit
}
