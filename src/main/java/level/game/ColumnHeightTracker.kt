/*
 * Records a laid-out element's height into shared state, once in pixels as a float and once in
 * density-independent units.
 */
package level.game

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class ColumnHeightTracker(
    private val localDensity: Density,
    private val columnHeightPx: MutableFloatState,
    private val columnHeightDp: MutableState<Dp>
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        columnHeightPx.floatValue = coordinates.size.height.toFloat()
        // The same pixel height is converted with the captured density, so both states always
        // describe one measurement.
        columnHeightDp.value = with(localDensity) { coordinates.size.height.toDp() }
    }
}
