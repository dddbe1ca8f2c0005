/*
 * Adapts the toggle to a two-String callback, discarding both arguments on every call.
 */
package level.game.feature_iap.presentation

class PremiumToggleOnStringPair(
    private val togglePremiumSheetVisibility: () -> Unit,
) : (String, String) -> Unit {
    override fun invoke(first: String, second: String) {
        togglePremiumSheetVisibility()
    }
}
