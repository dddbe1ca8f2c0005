/*
 * Wraps a navigation lambda as a callback object and forwards each invocation to it.
 */
package level.game.level_core.screens.referral

private class ReferralHistoryNavigation(
    private val navigateToReferralHistory: () -> Unit,
) : () -> Unit {

    override fun invoke() {

        navigateToReferralHistory.invoke()
    }
}
