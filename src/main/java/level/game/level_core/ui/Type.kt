/*
 * Builds the app's Material 3 Typography from four bundled font families and one table of base
 * sizes. The table is scaled once for compact windows and once for wider ones. style turns a base
 * size into a TextStyle whose line height is 1.3 times the scaled size. levelTypography applies
 * style to every Material slot, and getTypography picks one of the two prebuilt sets by window
 * width class.
 */
package level.game.level_core.ui

import androidx.compose.material3.Typography
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import level.game.level_resources.R

/**
 * Each weight is its own single-font family, so a slot gets its weight from the family it is
 * given, not from a fontWeight.
 */
private val Regular = FontFamily(Font(R.font.regular))
private val Medium = FontFamily(Font(R.font.medium))
private val SemiBold = FontFamily(Font(R.font.semi_bold))
private val Bold = FontFamily(Font(R.font.bold))

/**
 * For example, titleMedium's base of 16 gives 16sp text on a 20.8sp line at scale 1, and 20sp text
 * on a 26sp line at scale 1.25.
 */
private fun style(family: FontFamily, size: Float, scale: Float) =
    TextStyle(fontFamily = family, fontSize = (size * scale).sp, lineHeight = (size * scale * 1.3f).sp)

private fun levelTypography(scale: Float) = Typography(
    displayLarge = style(Bold, 40f, scale),
    displayMedium = style(Bold, 34f, scale),
    displaySmall = style(Bold, 28f, scale),
    headlineLarge = style(Bold, 26f, scale),
    headlineMedium = style(SemiBold, 22f, scale),
    headlineSmall = style(SemiBold, 20f, scale),
    titleLarge = style(SemiBold, 18f, scale),
    titleMedium = style(Medium, 16f, scale),
    titleSmall = style(Medium, 14f, scale),
    bodyLarge = style(Regular, 16f, scale),
    bodyMedium = style(Regular, 14f, scale),
    bodySmall = style(Regular, 12f, scale),
    labelLarge = style(Medium, 14f, scale),
    labelMedium = style(Medium, 12f, scale),
    labelSmall = style(Medium, 10f, scale)
)

// Phones get the compact sizes; wider windows (tablets, unfolded) a larger scale.
val LevelCompactTypography = levelTypography(1f)
/**
 * Both sets are built once when the file loads, so a change of window class reuses them instead of
 * building new ones.
 */
private val LevelExpandedTypography = levelTypography(1.25f)

/**
 * Only the Compact width gets the 1f set; Medium and Expanded widths both get 1.25f.
 */
fun getTypography(windowSizeClass: WindowSizeClass): Typography =
    if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) LevelCompactTypography else LevelExpandedTypography
