/*
 * Closes the download-exhausted dialog through the shared LevelContext by passing false and
 * clearing both of its actions to null.
 */
package level.game.feature_body.presentation.screens

import kotlin.jvm.internal.Lambda

import level.game.level_core.components.LevelContext

internal class WorkoutSeriesScreenCloseExhaustedDialogAction(
    private val levelContext: LevelContext
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        levelContext.toggleDownloadExhaustedDialog(false, null, null, "")
    }
}
