/*
 * A graphics layer block that sets the layer alpha to 0.99, just below fully opaque.
 */
package level.game.utils

import androidx.compose.ui.graphics.GraphicsLayerScope

private object NotificationPermissionAlphaLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.alpha = 0.99f
    }
}
