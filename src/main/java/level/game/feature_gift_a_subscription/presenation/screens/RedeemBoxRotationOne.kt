/*
 * A graphics-layer block that rotates content 180 degrees about the Y axis, so it renders
 * mirrored.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.ui.graphics.GraphicsLayerScope

private object RedeemBoxRotationOne: (GraphicsLayerScope) -> Unit {
    override fun invoke(layerScope: GraphicsLayerScope) {
        layerScope.rotationY = 180f
    }
}
