/*
 * Navigation callback that accepts any Screens destination and discards it without navigating.
 */
package level.game.feature_xp_shop.presentation

import level.game.level_core.constants.Screens

private object XPShopOfferCardNavigateIgnored: (Screens) -> Unit {
    override fun invoke(screen: Screens) {}
}
