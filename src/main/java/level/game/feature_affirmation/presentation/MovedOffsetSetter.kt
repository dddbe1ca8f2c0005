/*
 * Turns an (x, y) float callback into updates of a Compose Offset state, so each call replaces the
 * stored offset.
 */
package level.game.feature_affirmation.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class MovedOffsetSetter(
    private val movedOffsetState: MutableState<Offset>
) : (Float, Float) -> Unit {
    override fun invoke(x: Float, y: Float) {
        movedOffsetState.value = Offset(x = x, y = y)
    }
}
