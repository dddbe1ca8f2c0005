/*
 * Does nothing when invoked, and serves as the download-exhausted dialog's first action.
 */
package level.game.feature_mind.presentation.screens

import kotlin.jvm.internal.Lambda

internal object SeriesItemsSectionEmptyExhaustedAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
    }
}
