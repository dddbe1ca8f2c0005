/*
 * Sets the single-workout screen's starting download state from whether the download helper
 * already holds a download for the requested workout.
 */
package level.game.feature_body.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.constants.DownloadProgress

private suspend fun BodySectionViewModel.loadSingleWorkoutDownloadState(
    event: BodySectionEvents
) {
    // The cast throws ClassCastException unless the event is GetSingleWorkoutData.
    val initialDownloadedWorkout = downloadHelper.getInitialDownloadState(
        activityId = (event as BodySectionEvents.GetSingleWorkoutData).workoutId.toInt()
    )
    // A null response means the workout has not been downloaded yet
    _singleWorkoutScreenState.update {
        it.copy(
            downloadState = if (initialDownloadedWorkout == null) DownloadProgress.NotDownloaded else DownloadProgress.DownloadFinished
        )
    }
}
