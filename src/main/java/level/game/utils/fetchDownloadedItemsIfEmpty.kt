/*
 * Requests the downloaded items for the given activity type only when the categorised list in the
 * current UI state is empty. A list that is already filled is not fetched again.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_downloads.presentation.DownloadsScreenState
import level.game.feature_downloads.presentation.DownloadsViewModel

suspend fun fetchDownloadedItemsIfEmpty(
    downloadsViewModel: DownloadsViewModel,
    activityType: Int,
    downloadsUiState: State<DownloadsScreenState>
) {
    if (downloadsUiState.value.downloadedItemCategorised.isEmpty()) {
        downloadsViewModel.getDownloadedItems(
            activityType = activityType
        )
    }
}
