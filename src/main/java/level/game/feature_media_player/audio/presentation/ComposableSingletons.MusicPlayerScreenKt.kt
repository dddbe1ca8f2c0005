/*
 * Provides two renderings of the same repeat-mode icon for the music player, with the same
 * drawable, description and size and only a different tint, so swapping between them changes only
 * the colour.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import level.game.level_core.ui.levelPinkColor
import level.game.level_resources.R

object `ComposableSingletons$MusicPlayerScreenKt` {
    /**
     * White is passed as the fourth positional argument, which is Icon's tint parameter.
     */
    internal val lambda_1: @Composable () -> Unit = @Composable {
        Icon(
            painterResource(R.drawable.player_repeat_mode_icon),
            "repeat_mode_off",
            Modifier.size(levelPlayerAdvancedButtonSize),
            Color.White
        )
    }
    internal val lambda_2: @Composable () -> Unit = @Composable {
        Icon(
            painterResource(R.drawable.player_repeat_mode_icon),
            "repeat_mode_off",
            modifier = Modifier.size(levelPlayerAdvancedButtonSize),
            tint = levelPinkColor
        )
    }
}
