/*
 * Singleton callback with no effect; each invocation simply returns Unit.
 */
package level.game.feature_payments.presentation

internal object EmptyPaymentAction3 : () -> Unit {
    override fun invoke() = Unit
}
