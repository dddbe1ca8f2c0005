/*
 * Singleton event callback that drops any XPShopEvents value it receives.
 */
package level.game.feature_xp_shop.presentation

import level.game.feature_xp_shop.events.XPShopEvents

internal object IgnoreXPShopEvent : (XPShopEvents) -> Unit {
    override fun invoke(event: XPShopEvents) { /* no-op */
    }
}
