/*
 * Hides the download-exhausted dialog and passes null for the event and link plus an empty plan
 * type; no stored callback runs.
 */
package level.game.ui

import level.game.level_core.components.LevelContext

internal class HideDownloadExhaustedAction(
    private val levelContext: LevelContext,
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleDownloadExhaustedDialog(
            download = false,
            event = null,
            link = null,
            planType = ""
        )
    }

}
