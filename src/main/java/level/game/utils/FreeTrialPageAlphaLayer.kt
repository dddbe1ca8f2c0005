/*
 * Graphics-layer block that sets alpha to 0.99, just below fully opaque.
 */
package level.game.utils

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object FreeTrialPageAlphaLayer : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.alpha = 0.99f
    }
}
