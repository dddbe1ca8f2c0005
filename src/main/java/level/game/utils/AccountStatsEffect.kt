/*
 * Suspend effect object that triggers the ReferralViewModel's account stats fetch when run from a
 * coroutine scope.
 */
package level.game.utils

import kotlinx.coroutines.CoroutineScope
import level.game.level_core.screens.referral.ReferralViewModel

class AccountStatsEffect(private val referralViewModel: ReferralViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        referralViewModel.getAccountStats()
    }
}
