/*
 * A graphics-layer block that draws the layer at twice its size on both axes, scaling around the
 * layer's transform origin.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.graphics.GraphicsLayerScope

internal object MusicPlayerOptionsGraphics: (GraphicsLayerScope) -> Unit {
    override fun invoke(layerScope: GraphicsLayerScope) {
        layerScope.scaleY =2f
        layerScope.scaleX =2f
    }
}
