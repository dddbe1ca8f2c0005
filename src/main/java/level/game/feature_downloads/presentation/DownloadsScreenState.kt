/*
 * Holds the downloads screen's listed, selected and category-grouped activities plus delete-mode
 * flags.
 */
package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse
import level.game.level_core.room.entities.DownloadAndActivity

/**
 * All fields have defaults, so DownloadsScreenState() is empty, not deleting, with "All" selected.
 */
data class DownloadsScreenState(
    val downloadedItems: List<ActivityResponse>? = emptyList(),
    val isInDeleteState: Boolean = false,
    val selectedActivitiesToDelete: MutableList<ActivityResponse> = mutableListOf(),
    val isDeleting: Boolean = false,
    val downloadedItemCategorised: Map<String, List<DownloadAndActivity>> = emptyMap(),
    val selectedCategory: String ="All"

)
