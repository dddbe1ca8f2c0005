package level.game.feature_journey.presentation

import level.game.level_core.components.LevelContext

internal class ExitScreenHeightMapper(
    private val levelContext: LevelContext,
) : (Int) -> Int {
    /**
     * The result is the full height in pixels that it is given.
     */
    override operator fun invoke(value: Int): Int {
        return value
    }
}
