/*
 * Chooses one of four callbacks from the option label and, for the download label, from the
 * DownloadProgress. Both are fixed at construction, so the choice reflects the state captured when
 * this instance was built.
 */
package level.game.level_core.components

import kotlin.jvm.functions.Function0
import level.game.level_core.constants.DownloadProgress

// Dispatches a click on a dropdown option to the matching callback
internal class DropdownOptionClickAction(
    private val option: String,
    private val downloadProgress: DownloadProgress,
    private val onDownloadClicked: () -> Unit,
    private val onDelete: () -> Unit,
    private val onFavouritesClicked: () -> Unit,
    private val onShareClicked: () -> Unit
) : Function0<Unit> {
    
    override fun invoke() {
        // Labels are matched by exact string, and any label other than the two checked here runs
        // onShareClicked.
        if (option == "Download") {
            when (downloadProgress) {
                DownloadProgress.DownloadFinished -> {
                    //Delete
                    onDownloadClicked()
                    true
                }
                // NotDownloaded calls onDownloadClicked to start the download.
                DownloadProgress.NotDownloaded -> {
                    onDownloadClicked()
                    true
                }
                // Only IsDownloading reaches onDelete; the finished state and any unlisted state
                // call onDownloadClicked.
                DownloadProgress.IsDownloading -> {
                    // Delete
                    onDelete()
                    true
                }
                else -> {
                    onDownloadClicked()
                    true
                }
            }

        }
        else if (option == "Added to favorites"){
            onFavouritesClicked()
        }

        else onShareClicked()
    }
}
