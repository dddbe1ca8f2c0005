/*
 * Shows the can't-buy dialog. It first records a page visit through the event helper, then sets
 * the shared visibility flag to true so composables reading it recompose.
 */
package level.game.feature_xp_shop.presentation

import androidx.compose.runtime.MutableState
import level.game.level_core.data.EventHelper

private class XPShopMainScreenShowCantBuyDialog(
    private val eventHelper: EventHelper,
    private val cantBuyDialogVisible: MutableState<Boolean>,
): () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent("LSM Shop Premium Sheet", "LSM shop")
        cantBuyDialogVisible.value = true
    }
}
