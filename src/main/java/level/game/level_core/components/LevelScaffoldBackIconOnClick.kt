package level.game.level_core.components

/**
 * Click callback of the non-animated back icon in LevelScaffoldBackIconSlot.
 * Captures onBack to invoke the back callback.
 */
internal class LevelScaffoldBackIconOnClick(
    private val onBack: () -> Unit
) : () -> Unit {
    /**
     * Calls onBack on every click; a changed onBack needs a new instance.
     */
    override fun invoke() {
        onBack()
    }
}
