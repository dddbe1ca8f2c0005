/*
 * Closes the download-exhausted dialog, setting both callbacks to null and the message to an empty
 * string.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.components.LevelContext

internal class ShowDownloadExhaustedDismissAction(
    private val levelContext: LevelContext
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadExhaustedDialog(false, null, null, "")
    }
}
