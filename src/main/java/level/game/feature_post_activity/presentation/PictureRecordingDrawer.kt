package level.game.feature_post_activity.presentation

import android.graphics.Picture
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas

/**
 * Records the content into picture and then draws that recording onto the real canvas, so the same
 * frame can later be turned into a bitmap.
 */
private class PictureRecordingDrawer(
    private val picture: Picture,
    private val width: Int,
    private val height: Int,
) : (ContentDrawScope) -> Unit {
    override fun invoke(contentDrawScope: ContentDrawScope) {
        // Record all the content drawn by the composables into the Picture
        val pictureCanvas = picture.beginRecording(width, height)
        val canvas = Canvas(pictureCanvas)

        // ContentDrawScope extends DrawScope, so this cast always succeeds.
        val drawScope = contentDrawScope as DrawScope

        // These are copies of the original states of the provided DrawScope
        // before we override the canvas with the one backed by Picture
        val layoutDirection = contentDrawScope.layoutDirection
        val size = contentDrawScope.size
        val density = drawScope.drawContext.density
        val drawContextLayout = drawScope.drawContext.layoutDirection
        val drawContextCanvas = drawScope.drawContext.canvas
        val drawContextSize = drawScope.drawContext.size
        val graphicsLayer = drawScope.drawContext.graphicsLayer

        val drawContext = drawScope.drawContext
        // The scope itself serves as the density while recording.
        drawContext.density = contentDrawScope
        drawContext.layoutDirection = layoutDirection
        drawContext.canvas = canvas
        drawContext.size = size
        // The content is drawn into the Picture without a graphics layer
        drawContext.graphicsLayer = null

        canvas.save()
        // Restoring in finally means a throwing drawContent still leaves the draw context on its
        // original canvas, size and layer instead of the Picture.
        try {
            contentDrawScope.drawContent()
        } finally {
            canvas.restore()
            drawContext.density = density
            drawContext.layoutDirection = drawContextLayout
            drawContext.canvas = drawContextCanvas
            drawContext.size = drawContextSize
            drawContext.graphicsLayer = graphicsLayer
        }

        // Recording must end before drawPicture, which runs after the context has been restored to
        // Compose's canvas.
        picture.endRecording()

        // Draw the resulting recording to Compose's Canvas
        drawScope.drawContext.canvas.nativeCanvas.drawPicture(picture)
    }
}
