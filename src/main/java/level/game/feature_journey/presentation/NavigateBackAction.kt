package level.game.feature_journey.presentation

/**
 * Action to navigate back
 */
internal class NavigateBackAction(private val onBack: () -> Unit) : () -> Unit {
    /**
     * Only forwards to onBack.
     */
    override fun invoke() {
        onBack()
    }
}
