/*
 * Suspend callback that enqueues UpdateOfflineActivityWorker with the given context, but only
 * while the AudioViewModel's isCompletedApiCalled flag is true.
 */
package level.game.utils

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.worker.UpdateOfflineActivityWorker

internal class OfflineActivityUpdater(
    private val musicViewModel: AudioViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With the flag false the call returns without scheduling anything.
        if (musicViewModel.isCompletedApiCalled) {
            UpdateOfflineActivityWorker.enqueue(context)
        }
    }
}
