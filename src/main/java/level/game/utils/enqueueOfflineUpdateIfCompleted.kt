/*
 * Schedules UpdateOfflineActivityWorker only once AudioViewModel's isCompletedApiCalled flag is
 * true. Otherwise it returns without doing anything.
 */
package level.game.utils

import android.content.Context
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.worker.UpdateOfflineActivityWorker

suspend fun enqueueOfflineUpdateIfCompleted(
    audioPlayerViewModel: AudioViewModel,
    context: Context
) {
    if (audioPlayerViewModel.isCompletedApiCalled) {
        UpdateOfflineActivityWorker.enqueue(context)
    }
}
