/*
 * Zero-argument action that does nothing when invoked.
 */
package level.game.feature_xp_shop.presentation

private object XpShopPremiumUserBannerNoOpAction: () -> Unit {
    override fun invoke() {}
}
