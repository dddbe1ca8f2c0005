package level.game.level_core.components

/**
 * Click callback of LevelScaffoldWithoutFade's navigationIcon slot.
 * Captures onBack to invoke the back callback.
 */
internal class LevelScaffoldWithoutFadeBackClick(
    private val onBack: () -> Unit
) : () -> Unit {
    /**
     * Calls onBack. The instance is remembered per onBack, so a changed callback gets a new one.
     */
    override fun invoke() {
        onBack()
    }
}
