/*
 * Copies each emitted download progress value into the screen state's
 * currentActivityDownloadProgress, so collecting a progress flow with this keeps the screen
 * current.
 */
package level.game.feature_music.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.constants.DownloadProgress

class DownloadProgressCollector<T>(private val model: MusicViewModel) :
    FlowCollector<DownloadProgress> {
    override suspend fun emit(value: DownloadProgress) {
        model._musicScreenState.update {
            it.copy(
                currentActivityDownloadProgress = value
            )
        }
    }
}
