/*
 * A LaunchedEffect block for the referral screen. It calls the view model's link generation with
 * the stored context, then loads stats, then loads FAQs, in that order.
 */
package level.game.utils

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import level.game.level_core.screens.referral.ReferralViewModel

class ReferralLoadEffect(
    private val referralViewModel: ReferralViewModel,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.apply {
            referralViewModel.generateReferralLink(context)
            referralViewModel.getReferralStats()
            referralViewModel.getReferralFAQs()
        }
    }
}
