/*
 * A graphics layer block that widens content by 20 percent horizontally and leaves the vertical
 * scale unchanged.
 */
package level.game.ui

import androidx.compose.ui.graphics.GraphicsLayerScope

private object UpsellPremiumSheetGraphicsScale : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.scaleX = 1.2f
    }
}
