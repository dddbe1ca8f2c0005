/*
 * Writes each reported line count into the given Compose int state, replacing the previous value.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.MutableIntState

internal class LinesOfDescriptionChangeHandler(
    private val linesOfDescription: MutableIntState
) : (Int) -> Unit {
    override fun invoke(lines: Int) {
        linesOfDescription.intValue = lines
    }
}
