package level.game.level_core.components

/**
 * String callback that ignores its argument and performs no action at all.
 */
object StreakProgressFirstStringIgnore : (String) -> Unit {
    override fun invoke(p1: String) = Unit
}
