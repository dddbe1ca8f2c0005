/*
 * Does nothing when invoked, and serves as the premium-download dialog's first action.
 */
package level.game.feature_mind.presentation.screens

import kotlin.jvm.internal.Lambda

internal object SeriesItemsSectionEmptyDownloadAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
    }
}
