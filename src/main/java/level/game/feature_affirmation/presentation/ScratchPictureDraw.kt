/*
 * Draw-with-content callback that records a composable's drawing into an Android Picture while
 * still showing it on screen. It points the draw context at a recording canvas of width by height,
 * draws the content there, and restores the old context. It then ends the recording and replays
 * the Picture onto the real canvas. The filled Picture stays available to any other code that
 * holds it.
 */
package level.game.feature_affirmation.presentation

import android.graphics.Picture
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Density

class ScratchPictureDraw(
    private val picture: Picture,
    val width: Int,
    val height: Int
) : (ContentDrawScope) -> Unit {

    // Records the content into the picture, then draws the recorded picture on the real canvas.
    override fun invoke(contentDrawScope: ContentDrawScope) {

        // This canvas only captures commands, and nothing drawn on it shows until the picture is
        // replayed.
        val pc: android.graphics.Canvas = picture.beginRecording(width, height)
        val cc = Canvas(pc)

        // ContentDrawScope extends DrawScope, so this cast succeeds and gives access to the
        // mutable drawContext.
        val drawScope = contentDrawScope as DrawScope

        val layoutDirection = contentDrawScope.layoutDirection
        val size = contentDrawScope.size

        // All five context fields are saved so they can be put back after drawing.
        val prevDensity = drawScope.drawContext.density
        val prevLayoutDirection = drawScope.drawContext.layoutDirection
        val prevCanvas = drawScope.drawContext.canvas
        val prevSize = drawScope.drawContext.size
        val prevGraphicsLayer = drawScope.drawContext.graphicsLayer

        drawScope.drawContext.apply {
            // DrawScope extends Density, so the scope can serve as its own density.
            this.density = contentDrawScope as Density
            this.layoutDirection = layoutDirection
            this.canvas = cc
            this.size = size
            this.graphicsLayer = null
        }

        cc.save()
        // The finally block restores the canvas and the original context even if drawContent
        // throws.
        try {
            contentDrawScope.drawContent()
        } finally {
            cc.restore()
            drawScope.drawContext.apply {
                this.density = prevDensity
                this.layoutDirection = prevLayoutDirection
                this.canvas = prevCanvas
                this.size = prevSize
                this.graphicsLayer = prevGraphicsLayer
            }
        }
        // Recording ends only after the context points at the on-screen canvas again.
        picture.endRecording()

        contentDrawScope.apply {
            // Replays the captured commands onto the on-screen canvas, so the user sees exactly
            // what was recorded.
            drawContext.canvas.nativeCanvas.drawPicture(picture)
        }
    }
}
