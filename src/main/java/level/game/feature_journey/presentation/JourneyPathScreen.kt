package level.game.feature_journey.presentation

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import level.game.level_core.ui.lightPurple
import level.game.level_core.ui.onboardingInputFieldPlaceholderTint

@Composable
fun CurvedPath(
    isTop: Boolean,
    isLeft: Boolean,
    startX: Float,
    startY: Float,
    endX: Float,
    endY: Float,
    color:Color,
    dashWidth: Float,
    dashGap: Float
) {

    Canvas(Modifier.size((endX - startX).dp, (endY - startY).dp)) {

        val path = Path()
        path.moveTo(startX, startY)
        // Each branch picks the bounding box and quarter-arc sweep for one corner, and lineTo then
        // joins the arc's end to the target point.
        if (isTop && isLeft) {
            path.arcTo(Rect(endX, startY, startX + 100, endY), -90f, -90f, false)

        } else if (isTop && !isLeft) {
            path.arcTo(Rect(startX - 100, startY, endX, endY), 270f, 90f, false)

        } else if (!isTop && isLeft) {
            path.arcTo(Rect(startX, startY, endX, endY), -180f, -90f, false)

        } else {
            path.arcTo(Rect(endX, startY, startX, endY), 0f, 90f, false)

        }
        path.lineTo(endX, endY)

        val pathEffect =
            PathEffect.dashPathEffect(
                floatArrayOf(dashWidth, dashGap),
                phase = 0f
            )
        drawPath(
            path = path,
            color = color,
            style = Stroke(
                width = 5f,
                cap = StrokeCap.Butt,
                pathEffect = pathEffect
            )
        )

    }
}

@Composable
fun DashedPath(
    isCompleted: Boolean = false,
    firstItem: Boolean = false,
    progressDirection: Float = 1f,
    initialX: Float = 0f,
    initialY: Float = 0f,
    dashWidth: Float = 10f,
    dashGap: Float = 10f,
    startSpace: Float = 200f,
    finalPoint: (x: Float, y: Float, direction: Float) -> Unit

) {

    // 76dp step converted to pixels
    val buttonSize = 76 * LocalContext.current.resources.displayMetrics.density
    // Rightmost x a step may reach. For example, a 1080px-wide screen at density 2 gives
    // buttonSize 152 and widthSize 928.
    val widthSize = LocalContext.current.resources.displayMetrics.widthPixels - buttonSize

    var endX: Float
    val endY: Float
    val direction: Float

    if (progressDirection == 1f) {

        // An exact float match is relied on here: the clamp below sets endX to exactly widthSize,
        // so a step starting at that value turns left.
        if (initialX == widthSize) {
            // change direction to left
            endX = widthSize - buttonSize
            direction = -1f

        } else {

            endX = initialX + buttonSize
            if (endX > widthSize) {
                // if next step device width
                endX = widthSize
                direction = progressDirection

            } else {
                // default state
                direction = progressDirection
            }
        }

    } else {
        // Mirrors the right-edge case, with startSpace as the left bound.
        if (initialX == startSpace) {
            //change direction to right
            direction = 1f
            endX = startSpace + buttonSize

        } else {
            // default state
            endX = initialX - buttonSize
            // Clamp so that endX never goes left of startSpace.
            if (endX < startSpace) {
                // if next step space from left
                endX = startSpace
            }
            direction = progressDirection

        }

    }

    // A step that would cross either bound, and the first item, drops one buttonSize down; other
    // steps stay on the same row. At density 2, initialY 300 gives endY 452.
    if (initialX + buttonSize > widthSize || initialX - buttonSize < startSpace || firstItem) {
        endY = initialY + buttonSize
    } else {
        endY = initialY
    }
    finalPoint(endX, endY, direction)


    // On the same row the step is a straight dashed segment; a row change is drawn as an arc by
    // CurvedPath.
    if (endY == initialY) {
        Canvas(modifier = Modifier) {
            val path = Path()
            path.moveTo(initialX, initialY)
            path.lineTo(endX, endY)
           val pathColor = if (isCompleted) lightPurple else onboardingInputFieldPlaceholderTint
                val pathEffect =
                    PathEffect.dashPathEffect(
                        floatArrayOf(dashWidth, dashGap),
                        phase = 0f
                    )
                drawPath(
                    path = path,
                    color = pathColor,
                    style = Stroke(
                        width = 5f,
                        cap = StrokeCap.Butt,
                        pathEffect = pathEffect
                    )
                )
        }
    } else {
        // A turn that lands on either bound is drawn as a top arc; one that starts or ends at
        // startSpace bends on the left.
        val isTop = endX == widthSize || endX == startSpace
        val isLeft = endX == startSpace || initialX == startSpace
        val pathColor = if (isCompleted) lightPurple else onboardingInputFieldPlaceholderTint
        CurvedPath(
            isTop = isTop,
            isLeft = isLeft,
            startX = initialX,
            startY = initialY,
            endX = endX,
            endY = endY,
            dashWidth = dashWidth,
            dashGap = dashGap,
            color =pathColor
        )
    }

}
