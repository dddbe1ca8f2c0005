/*
 * Holds the animated-visibility content warning that deleting the account loses progress and
 * favourite activities.
 */
package level.game.feature_profile.presentation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * Uses full-opacity white, the light font and the default line height, which sets it apart from
 * the dimmed pause hint.
 */
internal val deleteAccountWarningLambda: @Composable() (AnimatedVisibilityScope.() -> Unit) = { Text(text = "By deleting your account you will loose access to your progress and favourite activities!", color = Color.White, fontSize = 14.sp, fontFamily = FontFamily(Font(resId = level.game.level_resources.R.font.light))) }
