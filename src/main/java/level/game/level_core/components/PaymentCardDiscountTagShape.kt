package level.game.level_core.components

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * PaymentCardDiscountTagShape class is responsible for creating a shape of a discount tag
 * that will be used on the payment cards.
 * The shape is built from quadratic Bezier curves drawn through points derived from the
 * given [Size].
 */
class PaymentCardDiscountTagShape: Shape {

    /**
     * This method handles the creation of the shape outline. It takes the [Size] of the area to
     * fill, the [LayoutDirection] and the [Density], and returns an [Outline] that wraps the
     * tag path.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline = Outline.Generic(Path().apply {

        // The top left corner
        moveTo(0f, 0f)
        // The top edge to the top right corner
        quadraticTo(size.width / 2f, 0f, size.width, 0f)
        // The right side
        quadraticTo(size.width, size.height + 25f, size.width, size.height-10f)
        // The bottom curve up to the bottom middle point
        quadraticTo(size.width * 0.7f, size.height * 0.9f, size.width * 0.5f, size.height * 0.8f)
        // The bottom curve back down to the left side
        quadraticTo(size.width * 0.3f, size.height * 0.9f, 0f, size.height - 10f)
        // The left side back to the top left corner
        quadraticTo(0f, size.height / 2f, 0f, 0f)
        // The path already ends at (0, 0), so close() adds no visible edge; it only marks the
        // contour closed. The 25f and 10f offsets are raw pixels, not scaled by density. For a 100
        // x 40 size, the sides end at y = 30 and the bottom middle sits at (50, 32).
        close()
    })
}
