/*
 * Binds a coupon list and a position into a no-argument share callback.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import level.game.feature_gift_a_subscription.data.Coupon

internal class ShareCouponAction(
    private val onShare: (String) -> Unit,
    private val visibleList: List<Coupon>,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        shareCouponCode()
    }

    private fun shareCouponCode() {
        // The list is read when the callback runs. An index outside visibleList throws at that
        // moment.
        onShare(visibleList[index].couponCode)
    }
}
