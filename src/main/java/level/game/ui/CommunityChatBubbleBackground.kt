/*
 * Draws a chat bubble's tail, a filled shape that pokes out past the right edge near the bottom,
 * in COMMUNITY_MESSAGE_COLOR. Each cubic's control points equal its endpoints, so every segment
 * renders as a straight line.
 */
package level.game.ui

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

internal class CommunityChatBubbleBackground(
    private val roundedCorner: Dp
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        // Define a Path object
        val path = Path().apply {
            // offset arrow tail a bit past the right edge
            val diff = 30f
            val rayonCorner = 10f
            // Starts 60px above the bottom on the right edge; for height 100 that is y 40, the tip
            // lands at (width+30, 80), and the return point is at y 90.
            moveTo(scope.size.width, scope.size.height - rayonCorner * 6)
            cubicTo(
                scope.size.width,
                scope.size.height - rayonCorner * 6,
                scope.size.width + diff,
                scope.size.height - rayonCorner * 2,
                scope.size.width + diff,
                scope.size.height - rayonCorner * 2
            )
            cubicTo(
                scope.size.width + diff,
                scope.size.height - rayonCorner * 2,
                scope.size.width - with(scope) { roundedCorner.toPx() },
                scope.size.height - rayonCorner,
                scope.size.width - with(scope) { roundedCorner.toPx() },
                scope.size.height - rayonCorner
            )
            close()
        }
        scope.drawPath(path, COMMUNITY_MESSAGE_COLOR)
    }
}
