/*
 * Records a laid-out node's height into two shared states: raw pixels, and the same height
 * converted to dp through the given density.
 */
package level.game.feature_journey.presentation

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class ColumnHeightMeasure(
    private val localDensity: Density,
    private val columnHeightPx: MutableFloatState,
    private val columnHeightDp: MutableState<Dp>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Store the measured height both in pixels and in dp
        columnHeightPx.floatValue = coordinates.size.height.toFloat()
        // toDp divides pixels by density, so at density 2.0 a height of 300 px becomes 150.dp.
        columnHeightDp.value = with(localDensity) { coordinates.size.height.toDp() }
    }
}
