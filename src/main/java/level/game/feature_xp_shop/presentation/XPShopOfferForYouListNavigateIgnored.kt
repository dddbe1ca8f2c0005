package level.game.feature_xp_shop.presentation

import level.game.level_core.constants.Screens

/**
 * Offer list navigation callback that drops the requested screen without navigating.
 */
private object XPShopOfferForYouListNavigateIgnored: (Screens) -> Unit {
    override fun invoke(screen: Screens) {}
}
