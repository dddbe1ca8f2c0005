/*
 * A no-argument function object that just calls the payments navigation callback.
 */
package level.game.feature_mind.presentation.screens

private class PaymentsPageClickHandler(
    private val navigateToPaymentsPage: () -> Unit
) : () -> Unit {
    override fun invoke() {
        navigateToPaymentsPage()
    }
}
