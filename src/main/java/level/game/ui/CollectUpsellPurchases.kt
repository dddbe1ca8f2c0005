/*
 * Passes new purchases to LaunchUpsellPurchaseCollector, skipping any that repeat the one just
 * before.
 */
package level.game.ui

import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun collectUpsellPurchases(viewModel: HomeViewModel) {
    viewModel.revenueMapper.collectNewPurchaseData()
        .distinctUntilChanged()
        .collect(LaunchUpsellPurchaseCollector(viewModel))
}
