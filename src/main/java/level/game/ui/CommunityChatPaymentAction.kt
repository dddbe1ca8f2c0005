/*
 * Function object whose every call goes straight to navigateToPayment.
 */
package level.game.ui

internal class CommunityChatPaymentAction(
    private val navigateToPayment: () -> Unit
) : () -> Unit {

    override fun invoke() {
        navigateToPayment()
    }
}
