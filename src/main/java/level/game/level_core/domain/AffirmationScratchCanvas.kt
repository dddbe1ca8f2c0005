/*
 * Two Compose scratch-off cards are drawn here, each estimating how much has been scratched from
 * the total drag distance. AffirmationScratchCanvas keeps no finger position of its own: it
 * reports each drag point through onMovedOffset and expects the caller to pass that point back as
 * movedOffset, along with a Path it appends circles to. It then erases that path from the overlay
 * image. XpRewardScratchCard holds its own path, position and drag total. It shows a base image
 * and the won-XP text through the scratched circles until half the card counts as scratched, then
 * draws them uncovered and calls onScratchCompleted once.
 */
package level.game.level_core.domain

import android.util.Log
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.sqrt
import level.game.level_core.data.DraggedPath

@Composable
fun AffirmationScratchCanvas(
    overlayImage: ImageBitmap,
    modifier: Modifier = Modifier,
    movedOffset: Offset?,
    onMovedOffset: (Float, Float) -> Unit,
    currentPath: Path,
    currentPathThickness: Float,
    width: Dp = 220.dp,
    height: Dp = 220.dp,
    onPathDrawn: (Float) -> Unit = {}
) {
    // Running drag length in pixels, summed as the Euclidean length of each drag delta; a delta of
    // (3, 4) adds 5. It only grows and is never reset.
    val totalPathDrawn = remember { mutableFloatStateOf(0f) }
    // Draw the scratchable canvas
    Canvas(
        modifier = modifier
            .background(color = Color.Transparent)
            .width(width)
            .height(height)
            .clipToBounds()
            .graphicsLayer { this.alpha = 0.99f }
            .clip(RoundedCornerShape(16.dp))
            .border(
                width = 1.dp,
                color = Color.LightGray,
                shape = RoundedCornerShape(16.dp)
            )
            .pointerInput(Unit) {
                // Consuming the change stops other pointer handlers from also acting on this drag.
                // The erased path only grows once the caller feeds the reported position back in
                // as movedOffset.
                detectDragGestures(
                    onDrag = { change, dragAmount ->
                        change.consume()
                        val offset = change.position
                        onMovedOffset(offset.x, offset.y)
                        totalPathDrawn.floatValue += sqrt(dragAmount.x * dragAmount.x + dragAmount.y * dragAmount.y)
                    },
                )
            },
    ) {
        // Draw the overlay image
        val imageSize = IntSize(size.width.toInt(), size.height.toInt())
        // Logs 40% of the pixel area at info level on every draw; this logged value is not used by
        // the check below.
        Log.i("ScratchCanvas","Total size: ${size.width * size.height * 0.4f}")
        // Compares the area swept by the drag (length times the scratch diameter) against 20% of
        // the area in square pixels. Once past it, onPathDrawn fires on every redraw.
        if(totalPathDrawn.floatValue * currentPathThickness * 2f > (size.width * size.height * 0.2f) ){
            // Worked example: a 440 by 440 px canvas has an area of 193600, so 20% is 38720; with
            // a thickness of 35 the drag must exceed 38720 / 70, about 553 px.
            onPathDrawn(100f)
        }
        // The overlay is stretched to the canvas size and then cleared below. The 0.99 alpha
        // graphicsLayer renders the canvas to its own layer, so BlendMode.Clear leaves see-through
        // holes instead of black.
        drawImage(image = overlayImage, dstSize = imageSize)

        // Draw a circular path using the finger's current position
        if (movedOffset != null) {
            // Rect(center, radius) gives a circle of radius currentPathThickness around the
            // finger. The caller's Path is changed in place, so circles build up across redraws,
            // including repeats at the same point.
            currentPath.addOval(Rect(movedOffset, currentPathThickness))
        }
        // Clear the previous drawn lines according to the path user is drawing using finger press &/or drag
        drawPath(
            path = currentPath,
            color = Color.Transparent,
            style = Stroke(
                width = 50f,
                cap = StrokeCap.Butt, join = StrokeJoin.Round
            ),
            blendMode = BlendMode.Clear
        )
    }
}

/**
 * Unlike AffirmationScratchCanvas, this card owns its scratch state, so callers only supply the
 * images, the XP text and the completion callback.
 */
@Composable
fun XpRewardScratchCard(
    modifier: Modifier = Modifier,
    overlayImage: ImageBitmap,
    imageWidth: Dp,
    imageHeight: Dp,
    baseImage: ImageBitmap,
    isIntersect: Boolean = true,
    startPadding: Dp = 16.dp,
    endPadding: Dp = 16.dp,
    xpWon: String,
    onScratchCompleted: () -> Unit,

) {
    // Total drag length in pixels, used only for the reveal threshold.
    val totalPathDrawn = remember { mutableFloatStateOf(0f) }
    // One-way latch that keeps onScratchCompleted from running on every later redraw.
    val scratchCompleted = remember { mutableStateOf(false) }
    // Circle radius in pixels; the area estimate uses twice this, 140 px, as the swept width.
    val currentPathThickness = 70f
    // The DraggedPath holder is never replaced; its Path is changed in place, and redraws are
    // driven by changes to offset and totalPathDrawn.
    val currentPath = remember {
        mutableStateOf(
            DraggedPath(path = Path())
        )
    }
    // Stays null until the first drag, so no circle is added before the user touches the card.
    val offset = remember {
        mutableStateOf<Offset?>(null)
    }
    Box(
        modifier = modifier
            .width(imageWidth)
            .height(imageHeight)
            .padding(start = startPadding, end = endPadding),
    ) {
        val message = "You have won"
        val textMeasurer = rememberTextMeasurer()
        val textStyle = TextStyle(
            color = Color.White,
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
        )
        // The message is constant, so it is measured again only if the style changes.
        val textLayoutResult = remember(textStyle) {
            textMeasurer.measure(message, textStyle)
        }
        val xpMessage = "${xpWon} XP"
        val xpTextStyle = TextStyle(
            color = Color.White,
            fontSize = 30.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // Measured again when xpWon changes the text.
        val xpTextLayoutResult = remember(xpMessage, xpTextStyle) {
            textMeasurer.measure(xpMessage, xpTextStyle)
        }
        Canvas(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .fillMaxHeight()
                .clip(RoundedCornerShape(6.dp))
                .pointerInput(true) {
                    // A constant key keeps the same gesture detector running across
                    // recompositions.
                    detectDragGestures(
                        onDrag = { change, dragAmount ->
                            change.consume()
                            val gestureOffset = change.position
                            totalPathDrawn.floatValue += sqrt(dragAmount.x * dragAmount.x + dragAmount.y * dragAmount.y)
                            offset.value = gestureOffset
                        },
                    )
                },
        ) {
            // Draw the overlay image
            val imageSize = IntSize(size.width.toInt(), size.height.toInt())
            drawImage(image = overlayImage, dstSize = imageSize)

            // Draw a circular path using the finger's current position
            val movedOffset = offset.value
            if (movedOffset != null) {
                // Each redraw adds a circle at the last drag point, building up the revealed area.
                currentPath.value.path.addOval(
                    Rect(
                        movedOffset,
                        currentPathThickness
                    )
                )
            }

            // Reveal the base image and the texts only through the scratched path
            // until enough has been scratched
            val clipOp = if (isIntersect) {
                // Intersect shows the base image and text only inside the scratched circles.
                ClipOp.Intersect
            } else {
                // Difference shows them only outside the scratched circles.
                ClipOp.Difference
            }

            // Threshold is half the area, compared with the area swept by the drag (length times
            // the 140 px circle diameter). Past it, everything is drawn unclipped and
            // onScratchCompleted runs only once.
            if(totalPathDrawn.floatValue * currentPathThickness * 2f <  (size.width * size.height * 0.5f)  ){
                // Worked example: on a 300 by 200 px canvas, half the area is 30000, so the
                // clipped branch runs until the drag reaches 30000 / 140, about 214 px.
                clipPath(
                    path = currentPath.value.path,
                    clipOp = clipOp
                ) {
                    drawImage(image = baseImage, dstSize = imageSize)
                    // The headline's top-left sits at fixed fractions of the canvas, not at its
                    // measured center.
                    drawText(
                        textLayoutResult = textLayoutResult,
                        color = Color.White,
                        topLeft = Offset(size.width / 2.8f, size.height / 2.5f)
                    )
                    // The XP line sits right below the headline, offset by the headline's measured
                    // height.
                    drawText(
                        textLayoutResult = xpTextLayoutResult,
                        color = Color.White,
                        topLeft = Offset(size.width / 2.6f, size.height / 2.5f + textLayoutResult.size.height)
                    )
                }
            }else{
                // Past the threshold, the reveal is drawn without clipping, so the whole base
                // image and text show.
                drawImage(image = baseImage, dstSize = imageSize)
                drawText(
                    textLayoutResult = textLayoutResult,
                    color = Color.White,
                    topLeft = Offset(size.width / 2.8f, size.height / 2.5f)
                )
                drawText(
                    textLayoutResult = xpTextLayoutResult,
                    color = Color.White,
                    topLeft = Offset(size.width / 2.6f, size.height / 2.5f + textLayoutResult.size.height)
                )
                // This runs during drawing, so the latch has to be set before the callback runs,
                // or later frames would call it again.
                if (!scratchCompleted.value) {
                    scratchCompleted.value = true
                    onScratchCompleted()
                }
            }

        }
    }
}
