/*
 * Supplies a LevelContext and a font scale fixed at 1 to a composable subtree. LevelUI installs
 * both locals and optionally wraps the content in a Surface. It then measures with
 * BoxWithConstraints and writes the screen size, typography and size class into the passed
 * LevelContext before running content. Callers of levelContext() below it therefore read that same
 * instance, filled in by this measurement.
 */
package unnamed

import android.util.Log
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import level.game.level_core.components.LevelContext
import level.game.level_core.ui.getTypography

/**
 * Used only when no LevelUI provider is above the caller, so such callers get a fresh LevelContext
 * that LevelUI never fills.
 */
val LocalLevelContext = compositionLocalOf {
    LevelContext()
}



@Composable
fun LevelUI(
    windowSizeClass: WindowSizeClass,
    levelContext: LevelContext,
    includeSurface: Boolean = true,
    content: @Composable BoxWithConstraintsScope.() -> Unit
) {


    // Font scale is pinned to 1 so text sizes follow only the screen density
    CompositionLocalProvider(LocalLevelContext provides levelContext,
        LocalDensity provides Density(LocalDensity.current.density, 1f)) {

        WrapWithSurface(
            includeSurface = includeSurface
        ) {
            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {

                // These writes run during composition on each recomposition, so the shared context
                // follows the current constraints.
                levelContext.screenHeight =maxHeight
                Log.d("LevelUI", "LevelUI: ${levelContext.screenHeight}")
                levelContext.screenWidth = maxWidth

                val density = LocalDensity.current
                // A fixed value, not derived from the density read above.
                levelContext.bottomNavHeight = 82

                levelContext.typography = getTypography(windowSizeClass)
                levelContext.currentSizeClass =  windowSizeClass
                content()
            }

        }
    }

}
@Composable
private fun WrapWithSurface(includeSurface: Boolean, content: @Composable () -> Unit) {
    if (includeSurface) {
        Surface {
            content()
        }
    } else {
        content()
    }
}

@Composable
fun levelContext() = LocalLevelContext.current
