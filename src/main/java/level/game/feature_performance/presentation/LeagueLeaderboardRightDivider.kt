/*
 * Strokes one dividerColor line, 1.5 dp converted to pixels, from the top-right to the
 * bottom-right corner of the drawing area.
 */
package level.game.feature_performance.presentation

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import level.game.level_core.ui.dividerColor

// Draws a vertical divider along the right edge.
internal object LeagueLeaderboardRightDivider : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) = with(drawScope) {
        // The x coordinate equals size.width, so the stroke is centred on the edge and half its
        // width lies past the right bound.
        drawLine(color = dividerColor, start = Offset(size.width, 0f), end = Offset(size.width, size.height), strokeWidth = 1.5f.dp.toPx())
    }
}
