/*
 * Compose shape outlining a triangle whose apex sits at the top middle and whose base spans the
 * bottom edge of the given size.
 */
package level.game.level_core.components

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class Triangle : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()
        // Points are in the size's pixels, and layoutDirection and density are unused, so a 40x20
        // size always gives (20,0), (40,20) and (0,20), including in RTL layouts.
        path.moveTo(size.width / 2f, 0f) // Top middle
        path.lineTo(size.width, size.height) // Bottom right
        path.lineTo(0f, size.height) // Bottom left
        return Outline.Generic(path)
    }

}
