/*
 * Returns screenHeight.value from the context, converted with toInt, for any index; the index is
 * ignored.
 */
package level.game.feature_iap.presentation

import level.game.level_core.components.LevelContext

class ScreenHeightLookup(
    private val levelContext: LevelContext,
) : (Int) -> Int {
    override fun invoke(index: Int): Int {
        return levelContext.screenHeight.value.toInt()
    }
}
