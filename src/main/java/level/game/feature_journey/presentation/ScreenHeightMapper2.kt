package level.game.feature_journey.presentation

import level.game.level_core.components.LevelContext

internal class ScreenHeightMapper2(
    private val levelContext: LevelContext,
) : (Int) -> Int {
    /**
     * The argument is not read. The result is the current screen height, truncated by toInt().
     */
    override operator fun invoke(value: Int): Int {
        return levelContext.screenHeight.value.toInt()
    }
}
