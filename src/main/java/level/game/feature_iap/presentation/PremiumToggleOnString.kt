/*
 * Adapts the toggle to a String callback, discarding the string on each call.
 */
package level.game.feature_iap.presentation

class PremiumToggleOnString(
    private val togglePremiumSheetVisibility: () -> Unit,
) : (String) -> Unit {
    override fun invoke(value: String) {
        togglePremiumSheetVisibility()
    }
}
