/*
 * A callback that accepts a Dp value and does nothing with it.
 */
package level.game.feature_journey.presentation

import androidx.compose.ui.unit.Dp

internal object SingleItemDpAction : (Dp) -> Unit {
    override fun invoke(p1: Dp) = Unit
}
