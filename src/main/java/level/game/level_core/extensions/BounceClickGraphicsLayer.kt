/*
 * Applies an animatable's current value as the same scale on both axes, so 0.9 shrinks width and
 * height to 90%.
 */
package level.game.level_core.extensions

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class BounceClickGraphicsLayer(
    private val animatable: Animatable<Float, AnimationVector1D>
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        val scale = animatable.value
        graphicsLayer.scaleX = scale
        graphicsLayer.scaleY = scale
    }
}
