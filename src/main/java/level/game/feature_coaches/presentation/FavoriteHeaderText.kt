/*
 * Draws the "Your Favorite Coaches" heading as a grid item in white displaySmall text taken from
 * the given Typography.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal class FavoriteHeaderText(
    private val typography: Typography
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        // Padding is applied before fillMaxWidth, so the 40.dp top gap lies outside the text; the
        // heading stays left-aligned across the full cell width.
        Text(
            text = "Your Favorite Coaches",
            modifier = Modifier
                .padding(top = 40.dp)
                .fillMaxWidth(),
            color = Color.White,
            textAlign = TextAlign.Start,
            style = typography.displaySmall
        )
    }
}
