/*
 * Event handler that accepts any XPShopEvents value and does nothing with it.
 */
package level.game.feature_xp_shop.presentation

import level.game.feature_xp_shop.events.XPShopEvents

private object XPShopMainScreenEventIgnored: (XPShopEvents) -> Unit {
    override fun invoke(event: XPShopEvents) {}
}
