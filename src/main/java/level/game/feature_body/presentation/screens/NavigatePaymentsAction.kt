/*
 * Forwards each call to the payments navigation callback it was built with.
 */
package level.game.feature_body.presentation.screens

internal class NavigatePaymentsAction(
    private val navigateToPayments: () -> Unit
) : () -> Unit {
    override fun invoke() {
        navigateToPayments()
    }
}
