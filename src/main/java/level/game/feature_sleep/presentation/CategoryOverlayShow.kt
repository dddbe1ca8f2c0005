/*
 * Wraps a Boolean toggle callback so that invoking it always passes true.
 */
package level.game.feature_sleep.presentation

private class CategoryOverlayShow(
    private val onCategoryOverlyToggle: (Boolean) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onCategoryOverlyToggle(true)
    }
}
