/*
 * Hides the can't-buy dialog by setting the shared Compose state flag to false, so composables
 * reading it recompose.
 */
package level.game.feature_xp_shop.presentation

import androidx.compose.runtime.MutableState

private class XPShopMainScreenHideCantBuyDialog(
    private val cantBuyDialogVisible: MutableState<Boolean>,
): () -> Unit {
    override fun invoke() {
        cantBuyDialogVisible.value = false
    }
}
