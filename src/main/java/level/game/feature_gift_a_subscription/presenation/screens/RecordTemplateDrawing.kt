/*
 * Captures whatever a composable draws into an Android Picture by pointing the draw context at a
 * recording canvas for the length of one drawContent call. It then replays the finished picture
 * onto the real canvas, so the content still shows on screen.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import android.graphics.Picture

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas

// Records the content into the picture, then draws the recorded picture on screen.
internal class RecordTemplateDrawing(
    private val picture: Picture,
    private val width: Int,
    private val height: Int
) : (ContentDrawScope) -> Unit {

    override fun invoke(drawScope: ContentDrawScope) {
        val recordingCanvas = picture.beginRecording(width, height)

    val composeCanvas = androidx.compose.ui.graphics.Canvas(recordingCanvas)

        drawScope.run {
            // Keep the current draw context so it can be put back. Without this, later drawing
            // would keep going into the picture.
            val previousDensity = this.drawContext.density
            val previousLayoutDirection = this.drawContext.layoutDirection
            val previousCanvas = this.drawContext.canvas
            val previousSize = this.drawContext.size
            val previousGraphicsLayer = this.drawContext.graphicsLayer

            this.drawContext.density = this@run
            this.drawContext.layoutDirection = layoutDirection
            this.drawContext.canvas = composeCanvas
            this.drawContext.size = size
            this.drawContext.graphicsLayer = null

            composeCanvas.save()

            try {
                drawContent()
            } finally {
                // Runs in finally, so the canvas and context are restored even if drawContent
                // throws.
                composeCanvas.restore()
                this.drawContext.density = previousDensity
                this.drawContext.layoutDirection = previousLayoutDirection
                this.drawContext.canvas = previousCanvas
                this.drawContext.size = previousSize
                this.drawContext.graphicsLayer = previousGraphicsLayer
            }
        }

        // Recording must end before the picture can be drawn.
        picture.endRecording()

        drawScope.drawContext.canvas.nativeCanvas.drawPicture(picture)
    }
}
