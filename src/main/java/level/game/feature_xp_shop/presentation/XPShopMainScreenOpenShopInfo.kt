/*
 * Action that passes the shop info screen destination to the injected navigation callback each
 * time it is invoked.
 */
package level.game.feature_xp_shop.presentation

import level.game.level_core.constants.Screens

private class XPShopMainScreenOpenShopInfo(
    private val onNavigate: (Screens) -> Unit,
): () -> Unit {
    override fun invoke() {
        onNavigate(Screens.LsmShopInfoScreen)
    }
}
