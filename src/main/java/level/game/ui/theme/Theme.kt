/*
 * Builds one dark Material 3 colour scheme from this theme's and level_core's colours.
 * LevelGameTheme applies it, with level_core's compact typography, to the content it wraps.
 */
package level.game.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import level.game.level_core.ui.DarkBackground
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_core.ui.LevelYellow
import level.game.level_core.ui.ModalSheetBackground

/**
 * Background and surface share DarkBackground; only surfaceVariant differs, as
 * ModalSheetBackground. Roles not named here keep darkColorScheme's defaults.
 */
private val LevelDarkColorScheme = darkColorScheme(
    primary = purpleIconColor,
    onPrimary = Color.White,
    secondary = LevelYellow,
    onSecondary = Color.Black,
    background = DarkBackground,
    onBackground = Color.White,
    surface = DarkBackground,
    onSurface = Color.White,
    surfaceVariant = ModalSheetBackground,
    onSurfaceVariant = Color.White
)

// The app is dark only: light text on dark backgrounds, purple and yellow accents.
@Composable
fun LevelGameTheme(content: @Composable () -> Unit) {
    // Content inside reads these colours and type styles through MaterialTheme.
    MaterialTheme(
        colorScheme = LevelDarkColorScheme,
        typography = LevelCompactTypography,
        content = content
    )
}
