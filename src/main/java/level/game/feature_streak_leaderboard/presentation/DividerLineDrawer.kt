/*
 * Draws a one-pixel-density-independent vertical divider along the right edge of the drawing area,
 * spanning its full height, as a reusable DrawScope callback.
 */
package level.game.feature_streak_leaderboard.presentation

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import level.game.level_core.ui.dividerColor

object DividerLineDrawer: (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        // The x coordinate is the area's width, so a 120px-wide area gets a line from (120, 0) to
        // (120, height); 1.dp becomes pixels using the scope's own density.
        drawBehind.drawLine(
            color = dividerColor,
            start = Offset(drawBehind.size.width, 0f),
            end = Offset(drawBehind.size.width, drawBehind.size.height),
            strokeWidth = with(drawBehind) { 1.dp.toPx() }
        )
    }
}
