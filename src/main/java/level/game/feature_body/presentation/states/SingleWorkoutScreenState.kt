/*
 * UI state for one workout screen: loading, the fetched workout, favourite, expanded playlist
 * item, download progress and do-not-disturb flags. Every field has a default, so the bare
 * constructor describes an idle screen with nothing loaded and nothing downloaded.
 */
package level.game.feature_body.presentation.states

import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.WorkoutPlayListDetails
import level.game.level_core.data.WorkoutResponse

data class SingleWorkoutScreenState(
    val isLoading: Boolean = false,
    val singleWorkoutData: WorkoutResponse? = null,
    val isFavourite: Boolean = false,
    val currentlyExpandedWorkoutItem: WorkoutPlayListDetails? = null,
    val downloadState: DownloadProgress = DownloadProgress.NotDownloaded,
    val isDndModeOn: Boolean = false,
    val isAutoDndDialogVisible: Boolean = false
)
