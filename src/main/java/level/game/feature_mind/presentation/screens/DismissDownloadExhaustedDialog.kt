/*
 * Hides the download-exhausted dialog on the LevelContext it was built with.
 */
package level.game.feature_mind.presentation.screens

import kotlin.jvm.internal.Lambda

import level.game.level_core.components.LevelContext

internal class DismissDownloadExhaustedDialog(
    private val levelContext: LevelContext
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Both action slots are set to null and the message is set to empty.
        this.levelContext.toggleDownloadExhaustedDialog(false, null, null, "")
    }
}
