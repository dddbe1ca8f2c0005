/*
 * Deletes a downloaded activity for an OnDeleteCLicked event, then marks the screen state as not
 * downloaded. The target is the event's activityResponse when one is given, otherwise the
 * currently played music.
 */
package level.game.feature_music.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.constants.DownloadProgress

class DeleteDownloadAction(private val event : MusicScreenEvents, private val model : MusicViewModel) {

    suspend operator fun invoke() {
        // The cast throws if the action was built with any other event type.
        event as MusicScreenEvents.OnDeleteCLicked

        if (event.activityResponse == null) {
            // Without a current track, nothing is deleted and the progress state stays unchanged.
            val downloadActivity = model._musicScreenState.value.currentPlayedMusic ?: return
            model.downloadHelper.deleteDownloadedActivity(
                activityId = downloadActivity.id,
                activityName = downloadActivity.name ?: "",
                context = event.context
            )
        } else {
            model.downloadHelper.deleteDownloadedActivity(
                activityId = event.activityResponse.id,
                activityName = event.activityResponse.name ?: "",
                context = event.context
            )
        }

        model._musicScreenState.update {
            it.copy(
                currentActivityDownloadProgress = DownloadProgress.NotDownloaded
            )
        }

    }

}
