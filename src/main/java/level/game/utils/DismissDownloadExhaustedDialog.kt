/*
 * Callable that hides the download-exhausted dialog, passing false with null callbacks and an
 * empty text.
 */
package level.game.utils

import level.game.level_core.components.LevelContext

class DismissDownloadExhaustedDialog(
    private val levelContext: LevelContext,
) : () -> Unit {
    override operator fun invoke() {
        levelContext.toggleDownloadExhaustedDialog(false, null, null, "")
    }
}
