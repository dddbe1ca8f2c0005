/*
 * A callback object that accepts layout coordinates and does nothing with them.
 */
package level.game.feature_journey.presentation

import androidx.compose.ui.layout.LayoutCoordinates

object SeriesCheckPointCoordinatesIgnored: (LayoutCoordinates) -> Unit {

    override fun invoke(
        coordinates: LayoutCoordinates
    ) {

    }

}
