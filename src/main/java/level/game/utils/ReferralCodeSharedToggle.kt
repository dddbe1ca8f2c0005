/*
 * Adapts a boolean callback into onReferralCodeShared calls, supplying the context captured at
 * construction.
 */
package level.game.utils

import android.content.Context
import level.game.level_core.screens.referral.ReferralViewModel

class ReferralCodeSharedToggle(
    private val referralViewModel: ReferralViewModel,
    private val context: Context,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        referralViewModel.onReferralCodeShared(context, p1)
    }

}
