/*
 * Draws the "Explore Coaches" heading as a grid item in white displaySmall text from the supplied
 * Typography.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

internal class ExploreHeaderText(
    private val typography: Typography
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        // fillMaxWidth with TextAlign.Start keeps the heading left-aligned across the whole cell,
        // which is the full row when paired with a full-line span.
        Text(
            text = "Explore Coaches",
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            textAlign = TextAlign.Start,
            style = typography.displaySmall
        )
    }
}
