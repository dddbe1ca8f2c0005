/*
 * Applies the same 180-degree Y-axis rotation as RedeemBoxRotationOne, mirroring content around
 * its vertical axis.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import androidx.compose.ui.graphics.GraphicsLayerScope

private object RedeemBoxRotationTwo : (GraphicsLayerScope) -> Unit {
    override fun invoke(layerScope: GraphicsLayerScope) {
        layerScope.rotationY = 180f
    }
}
