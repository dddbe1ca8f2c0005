/*
 * Asks the view model to load IAP data when none is held, or when the held data belongs to a
 * different IAP.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.State

internal suspend fun loadIapDataIfNeeded(iapId: String, iapViewModel: IapViewModel, iapState: State<IapDescriptionScreenState>) {
    // The held id is compared as text. For example, an id of 42 matches an iapId of "42" and
    // triggers no reload.
    if (iapState.value.iapDataResponse == null || iapState.value.iapDataResponse?.iapData?.id.toString() != iapId) {
        iapViewModel.onEvent(IapSectionEvents.LoadIapData(iapId.toString()))
    }
}
