package level.game.level_core.components

/**
 * No-op String callback for LevelScaffoldWithoutFade.
 */
internal object LevelScaffoldWithoutFadeNoOp : (String) -> Unit {
    /**
     * Discards the string, for places that require a (String) -> Unit.
     */
    override fun invoke(it: String) {
        // Intentionally empty
    }
}
