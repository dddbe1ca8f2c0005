/*
 * Hides the premium-only download dialog by calling LevelContext with false.
 * WorkoutSeriesScreenDownloadOptionsAction builds it as that dialog's close action.
 */
package level.game.feature_body.presentation.screens

import kotlin.jvm.internal.Lambda

import level.game.level_core.components.LevelContext

internal class WorkoutSeriesScreenClosePremiumDialogAction(
    private val levelContext: LevelContext
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}
