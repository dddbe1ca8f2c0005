/*
 * Defines a graphics-layer block that scales content 1.5 times on both axes.
 */
package level.game.feature_profile.presentation

import androidx.compose.ui.graphics.GraphicsLayerScope

private val profileGraphicsLayer: GraphicsLayerScope.() -> Unit = { scaleY = 1.5f; scaleX = 1.5f }
