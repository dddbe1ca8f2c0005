/*
 * Adapts an event callback so a tab index can be passed wherever an (Int) -> Unit is expected.
 */
package level.game.feature_iap.presentation

class IapScreenContentTabToggle(
    private val onEvent: (IapSectionEvents) -> Unit,
) : Function1<Int, Unit> {
    /**
     * Each call wraps the index, unchanged, in an OnTabToggled event.
     */
    override operator fun invoke(it: Int) {
        onEvent(IapSectionEvents.OnTabToggled(it))
    }
}
