package level.game.level_core.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import level.game.level_core.components.ApiLoader

/* Content of an AnimatedVisibility block: shows the API loader */
internal val lambda1: @Composable AnimatedVisibilityScope.() -> Unit =
    {
        ApiLoader()
    }
