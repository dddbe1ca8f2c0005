/*
 * Binds a fixed index to a selection callback so it can serve as a no-argument action.
 */
package level.game.feature_iap.presentation

class SeriesDropDownItemSelectAction(
    private val onItemSelected: (Int) -> Unit,
    private val index: Int,
) : Function0<Unit> {
    override operator fun invoke() {
        onItemSelected(index)
    }
}
