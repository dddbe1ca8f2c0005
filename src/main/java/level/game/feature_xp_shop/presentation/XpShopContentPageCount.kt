/*
 * Page count provider that returns the current number of highlighted offers in the state on each
 * call.
 */
package level.game.feature_xp_shop.presentation

import level.game.feature_xp_shop.events.XPShopState

private class XpShopContentPageCount(
    private val state: XPShopState,
): () -> Int {
    override fun invoke(): Int = state.highLightedOffer.size
}
