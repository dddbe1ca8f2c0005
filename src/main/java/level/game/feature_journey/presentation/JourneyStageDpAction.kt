/*
 * An empty callback taking one Dp value, ignored on every call.
 */
package level.game.feature_journey.presentation

import androidx.compose.ui.unit.Dp

internal object JourneyStageDpAction : (Dp) -> Unit {
    override fun invoke(p1: Dp) {
    }
}
