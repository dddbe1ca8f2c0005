/*
 * Layout callback that stores the measured height of the league intro in shared state, converted
 * from pixels to dp.
 */
package level.game.feature_performance.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class LeagueIntroHeightUpdater(
    private val localDensity: Density,
    private val leagueIntroHeight: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // size.height is in pixels, so the density is needed to turn it into dp.
        leagueIntroHeight.value = with(localDensity) { coordinates.size.height.toDp() }
    }
}
