/*
 * Relays each DownloadScreenEvents value to DownloadsViewModel.onEvent unchanged, giving screens
 * the view model's event handling as a plain function value.
 */
package level.game.utils

import level.game.feature_downloads.presentation.DownloadScreenEvents
import level.game.feature_downloads.presentation.DownloadsViewModel

class DownloadEventsForwarder(
    private val downloadsViewModel: DownloadsViewModel
) : (DownloadScreenEvents) -> Unit {
    override fun invoke(event: DownloadScreenEvents) {
        downloadsViewModel.onEvent(event)
    }
}
