package level.game.feature_music.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import level.game.level_core.constants.DownloadProgress

class DownloadProgressCollector(private val viewModel: MusicViewModel): FlowCollector<DownloadProgress?> {
    override suspend fun emit(value: DownloadProgress?) {
        // update() applies the copy atomically, so other state fields are kept; a null value
        // clears the progress.
        viewModel._musicScreenState.update {
            it.copy(
                downloadProgress = value
            )
        }
    }

}
