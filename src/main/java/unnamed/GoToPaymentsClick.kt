/*
 * Zero-argument click handler that forwards directly to the payments callback.
 */
package unnamed

private class GoToPaymentsClick(
    private val goToPayments: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        goToPayments()
    }
}
