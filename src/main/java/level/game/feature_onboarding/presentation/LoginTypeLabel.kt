/*
 * Composable text label for one login-type option, drawn white at 18 sp and centred; only its font
 * weight shows whether it is the selected option.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import level.game.level_resources.R

class LoginTypeLabel(
    index: Int,
    selectedIndex: Int,
    title: String,
) : @Composable () -> Unit {

    private val index = index
    private val selectedIndex = selectedIndex
    private val title = title

    @Composable
    override fun invoke() {
        Text(
            text = title,
            color = Color.White,
            fontSize = 18.sp,
            fontFamily = if (index == selectedIndex) FontFamily(Font(R.font.bold)) else FontFamily(
                Font(R.font.light)
            ),
            textAlign = TextAlign.Center
        )
    }
}
