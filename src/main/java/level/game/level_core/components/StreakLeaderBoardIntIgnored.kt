/*
 * Int callback that discards its argument, for slots needing no action.
 */
package level.game.level_core.components

object StreakLeaderBoardIntIgnored : (Int) -> Unit {
    override fun invoke(value: Int) = Unit
}
