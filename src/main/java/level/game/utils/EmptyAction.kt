package level.game.utils

/** Shared no-op callback used when a dialog button has no action. */
object EmptyAction : () -> Unit {
    /**
     * Single shared instance, so no allocation for each dialog using it.
     */
    override fun invoke() = Unit
}
