package level.game.level_core.components

/**
 * Zero-argument callback that does nothing, for slots needing no action.
 */
object StreakProgressNoOp : () -> Unit {
    override fun invoke() = Unit
}
