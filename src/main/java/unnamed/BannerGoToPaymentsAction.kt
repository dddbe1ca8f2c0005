/*
 * Adapts a payments-navigation callback into a no-argument function object.
 */
package unnamed

internal class BannerGoToPaymentsAction(private val goToPayments: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        goToPayments()
    }
}
