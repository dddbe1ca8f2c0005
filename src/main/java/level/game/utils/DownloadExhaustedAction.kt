/*
 * Builds a title from the count and a string resource, then shows the download-exhausted dialog
 * with that title.
 */
package level.game.utils

import android.content.Context
import level.game.level_core.components.LevelContext
import level.game.level_resources.R

/** Shows the "download exhausted" dialog for the given count. */
class DownloadExhaustedAction(
    private val context: Context,
    private val levelContext: LevelContext
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        val playlists = context.getString(R.string.downloadExhausted)
        // For count 5 the title reads "You have downloaded all 5 " followed by the resource text,
        // and it is passed as planType.
        val title = "You have downloaded all $count $playlists"
        levelContext.toggleDownloadExhaustedDialog(
            download = true,
            event = EmptyAction,
            link = DownloadExhaustedDismissAction(levelContext),
            planType = title

        )
    }
}
