/*
 * A string callback for sharing a referral code; each call reports the code as shared by passing
 * true.
 */
package level.game.utils

import android.content.Context
import level.game.level_core.screens.referral.ReferralViewModel

class ShareReferralCodeAction(
    private val referralViewModel: ReferralViewModel,
    private val context: Context,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        referralViewModel.onReferralCodeShared(context, true)
    }

}
