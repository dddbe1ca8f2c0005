/*
 * Composable tab label that draws the title centered in white, using the titleSmall style of the
 * passed Typography.
 */
package level.game.feature_performance.presentation

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

class PerformanceTabTitleTwo(
    private val typography: Typography,
    private val title: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The explicit color keeps the label visible, because PerformanceTabItem sets both tab
        // content colors to transparent.
        Text(
            color = Color.White,
            text = title,
            textAlign = TextAlign.Center,
            style = typography.titleSmall
        )
    }
}
