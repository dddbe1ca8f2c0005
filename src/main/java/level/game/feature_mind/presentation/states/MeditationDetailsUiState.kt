package level.game.feature_mind.presentation.states

import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse

/**
 * UI state for meditation details screen
 */
data class MeditationDetailsUiState(
    val isLoading: Boolean = false,
    val singleMeditationItem: ActivityResponse? = null,
    val isSeriesCompleted: Boolean = false,
    val seriesItem: ActivityResponse? = null,
    val seriesData: List<ActivityResponse> = emptyList(),
    val isMeditationFavorite: Boolean = false,
    val isDndModeOn: Boolean = false,
    val completedSeries: Float = 0f,
    val singleMeditationDownloadedState: DownloadProgress = DownloadProgress.NotDownloaded,
    val nextMeditationToBePlayedFromSeries: ActivityResponse? = null,
    val coachName: String = "",
    val coachThumbnail: String = "",
    val favorites: Map<Int, Boolean> = emptyMap(),
    val isAutoDndDialogVisible: Boolean = false
)
