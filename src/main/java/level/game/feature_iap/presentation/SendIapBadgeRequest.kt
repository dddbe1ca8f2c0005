/*
 * Sends a GetIapBadge event to the view model for the IAP id held in the badge screen route.
 */
package level.game.feature_iap.presentation

import level.game.level_core.constants.Screens

internal suspend fun sendIapBadgeRequest(iapViewModel: IapViewModel, iapBadgeScreen: Screens.IapBadgeScreen) {
    iapViewModel.onEvent(IapSectionEvents.GetIapBadge(iapBadgeScreen.iapId))
}
