/*
 * Stateless singleton block for a Compose graphics layer that scales the layer 1.6 times on both
 * axes.
 */
package level.game.level_core.components

import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.functions.Function1

internal object DropdownGraphicsLayerScale : Function1<GraphicsLayerScope, Unit> {
    
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.scaleY = 1.6f; graphicsLayer.scaleX = 1.6f
    }
}
