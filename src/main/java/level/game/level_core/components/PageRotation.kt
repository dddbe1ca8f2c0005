/*
 * Graphics-layer block that rotates content around the Y axis as the pager is swiped.
 */
package level.game.level_core.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class PageRotation(
    private val pagerState: PagerState
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        val pageOffset = pagerState.currentPageOffsetFraction
        // Offset fraction becomes degrees: 0.25 gives 45°, and 0 means no rotation.
        scope.rotationY = pageOffset * 180.0f
    }
}
