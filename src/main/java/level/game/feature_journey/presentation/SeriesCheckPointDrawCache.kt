/*
 * Provides a drawWithCache callback that draws the content first. It then multiplies a circle,
 * filled with a vertical gradient, over that content, so the content darkens toward the bottom.
 */
package level.game.feature_journey.presentation

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import level.game.level_core.ui.darkBackground

internal object SeriesCheckPointDrawCache : (CacheDrawScope) -> DrawResult {
    override fun invoke(drawWithCache: CacheDrawScope): DrawResult {

        // The gradient is built outside onDrawWithContent, so redraws reuse it until the cache is
        // rebuilt. It runs from transparent at the top to solid darkBackground at the bottom, and
        // the two 0.8 stops hold that alpha across the middle.
        val gradient = Brush.verticalGradient(
            listOf(
                Color.Transparent,
                darkBackground.copy(alpha = 0.5f),
                darkBackground.copy(alpha = 0.8f),
                darkBackground.copy(alpha = 0.8f),
                darkBackground,
            )
        )
        return drawWithCache.onDrawWithContent {
            drawContent()
            // With the default center and radius, the circle spans the smaller side of the area.
            // Multiply darkens the content beneath it instead of covering it.
            drawCircle(
                brush = gradient,
                blendMode = BlendMode.Multiply
            )
        }
    }
}
