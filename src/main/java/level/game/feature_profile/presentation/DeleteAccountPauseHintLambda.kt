/*
 * Holds the animated-visibility content that offers pausing the account instead of deleting it.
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
 * Alpha 0.8 dims the white below the full-white deletion warning, the regular font sets it apart,
 * and the 20sp line height spaces the wrapped lines.
 */
internal val deleteAccountPauseHintLambda: @Composable() (AnimatedVisibilityScope.() -> Unit) = { Text(text = "You can also pause your account and come back any time later. Keep your progress safe?", color = Color.White.copy(alpha = 0.8f), fontSize = 14.sp, fontFamily = FontFamily(Font(resId = level.game.level_resources.R.font.regular)), lineHeight = 20.sp) }
