/*
 * Hides the download-exhausted dialog, setting both callbacks to null and the title to an empty
 * string.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

/** Closes the "download exhausted" dialog. */
class DownloadExhaustedDismissAction(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadExhaustedDialog(false, null, null, "")
    }
}
