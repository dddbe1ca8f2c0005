/*
 * Asks the view model for the purchased IAP details, passing the user's current premium status,
 * but only while the screen state holds no such data.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.State
import level.game.level_core.components.LevelContext

internal suspend fun fetchPurchasedIapDetails(
    iapViewModel: IapViewModel,
    iapId: String,
    levelContext: LevelContext,
    purchasesIapScreenState: State<PurchasesIapScreenState>,
) {
    // Once the data is in place, later runs send no further request.
    if (purchasesIapScreenState.value.purchasedIapData == null) {
        iapViewModel.onEvent(
            IapSectionEvents.GetPurchasedIapDetails(
                iapId,
                levelContext.userPremiumStatus.value
            )
        )
    }
}
