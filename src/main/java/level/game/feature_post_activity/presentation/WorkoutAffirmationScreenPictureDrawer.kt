/*
 * Captures a composable's drawn content into an android.graphics.Picture while still showing it on
 * screen. Used as a draw-with-content lambda, it points the scope's draw context at a recording
 * canvas and draws the content there. It then restores the context and replays the finished
 * picture onto the real canvas. The picture and its recording size come from the constructor, so
 * one instance records into the same Picture each time it runs.
 */
package level.game.feature_post_activity.presentation

import android.graphics.Picture
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas

// Records the content into the picture, then draws the picture on the original canvas.
internal class WorkoutAffirmationScreenPictureDrawer(
    private val picture: Picture,
    private val width: Int,
    private val height: Int,
) : (ContentDrawScope) -> Unit {

    override fun invoke(drawScope: ContentDrawScope) {
        val pictureCanvas = picture.beginRecording(width, height)
        val internalCanvas = Canvas(pictureCanvas)

        // The cast exposes the mutable draw context, whose fields are swapped below and put back
        // afterwards.
        val drawDrawScope = drawScope as DrawScope
        val previousDensity = drawDrawScope.drawContext.density
        val previousLayoutDirection = drawDrawScope.drawContext.layoutDirection
        val previousCanvas = drawDrawScope.drawContext.canvas
        val previousSize = drawDrawScope.drawContext.size
        val previousGraphicsLayer = drawDrawScope.drawContext.graphicsLayer

        drawDrawScope.drawContext.apply {
            density = drawScope
            layoutDirection = drawScope.layoutDirection
            canvas = internalCanvas
            size = drawScope.size
            // With no graphics layer set, the content draws straight onto the recording canvas.
            graphicsLayer = null
        }

        internalCanvas.save()
        try {
            drawScope.drawContent()
        } finally {
            internalCanvas.restore()
            // Restoring in finally leaves the scope's context intact for later drawing even if
            // drawContent throws.
            drawDrawScope.drawContext.apply {
                density = previousDensity
                layoutDirection = previousLayoutDirection
                canvas = previousCanvas
                size = previousSize
                graphicsLayer = previousGraphicsLayer
            }
        }

        // Recording ends before replay, and the replay targets the restored original canvas, so
        // the content still appears on screen.
        picture.endRecording()
        drawScope.drawContext.canvas.nativeCanvas.drawPicture(picture)
    }
}
