/*
 * Defines three fixed pieces of onboarding content: an intro line and a bottom spacer that run
 * inside a lazy list item, and a gray "Your Birthday" label. Each is stored once as a value, so
 * every use shares the same lambda instance.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R

object `ComposableSingletons$OnboardingUserDetailsScreenKt` {
    /**
     * Fills the width so the 18 sp text wraps at the list width, with 22 sp between lines.
     */
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = "Tell us about yourself for personalised recommendations",
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(R.font.regular)),
            lineHeight = 22.sp
        )
    }

    /**
     * The Spacer has no size of its own, so its height is the navigation bar inset plus 100 dp.
     */
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(bottom = 100.dp)
        )
    }

    internal val `lambda-3`: @Composable () -> Unit = {
        Text(
            text = "Your Birthday",
            color = Color.Gray,
            style = levelCompactTypography.bodyMedium
        )
    }
}
