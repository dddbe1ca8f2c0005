package unnamed

/**
 * Zero-argument action that only forwards to the goToPayments callback.
 */
class PaymentsAction(
    private val goToPayments: () -> Unit
) : Function0<Unit> {

    override fun invoke() = goToPayments()
}
