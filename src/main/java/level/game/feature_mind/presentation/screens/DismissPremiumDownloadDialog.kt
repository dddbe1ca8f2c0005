/*
 * Hides the premium-download dialog on the captured LevelContext, and
 * SeriesItemsSectionDownloadAvailability passes it as that dialog's dismiss action.
 */
package level.game.feature_mind.presentation.screens

import kotlin.jvm.internal.Lambda

import level.game.level_core.components.LevelContext

internal class DismissPremiumDownloadDialog(
    private val levelContext: LevelContext
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        this.levelContext.toggleDownloadAvailableForPremiumDialog(false)
    }
}
