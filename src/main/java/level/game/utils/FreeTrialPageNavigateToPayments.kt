/*
 * Wraps a payments-navigation lambda; invoking this object simply delegates to it.
 */
package level.game.utils

internal class FreeTrialPageNavigateToPayments(
    private val navigateToPayments: () -> Unit,
) : () -> Unit {
    override fun invoke() = navigateToPayments()
}
