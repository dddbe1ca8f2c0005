/*
 * Forwards the call to navigateToPayments. WorkoutSeriesScreenDownloadOptionsAction passes it as
 * the premium-only dialog's payment action.
 */
package level.game.feature_body.presentation.screens

import kotlin.jvm.internal.Lambda

internal class WorkoutSeriesScreenPremiumPaymentsAction(
    private val navigateToPayments: () -> Unit
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        navigateToPayments.invoke()
    }
}
