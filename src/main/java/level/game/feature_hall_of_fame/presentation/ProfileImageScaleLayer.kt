/*
 * Enlarges a graphics layer to 1.5 times its size on both axes.
 */
package level.game.feature_hall_of_fame.presentation

import androidx.compose.ui.graphics.GraphicsLayerScope

private fun ProfileImageScaleLayer(graphicsLayer: GraphicsLayerScope) {
    graphicsLayer.apply {
        scaleX = 1.5f
        scaleY = 1.5f
    }
}
