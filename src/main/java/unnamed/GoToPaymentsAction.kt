/*
 * No-argument function object that forwards to the payments callback; TodayPagerPage remembers one
 * for each journey card.
 */
package unnamed

internal class GoToPaymentsAction(private val goToPayments: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        goToPayments()
    }
}
