/*
 * A composable that draws a referral tab's label as centred white text in the theme's small title
 * style.
 */
package level.game.level_core.screens.referral

import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

@Composable
internal fun ReferralTabTitle(
    typography: Typography,
    title: String,
) {
    // The colour is fixed to white, so the label looks the same whether or not its tab is
    // selected.
    Text(
        text = title,
        style = typography.titleSmall,
        color = Color.White,
        textAlign = TextAlign.Center
    )
}
