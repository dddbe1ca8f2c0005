/*
 * Shows a tab title as centred white text in the given typography's small title style.
 */
package level.game.feature_performance.presentation

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

@Composable
fun PerformanceTabTitle(typography: Typography, title : String) {

    // The caller supplies the typography, so the title follows the active theme's scale.
    Text(
        text = title,
        color = Color.White,
        textAlign = TextAlign.Center,
        style = typography.titleSmall
    )
}
