/*
 * Holds two fixed composable lambdas for the level player: a timer icon tinted white and a repeat
 * image drawn untinted, both sized by levelPlayerAdvancedButtonSize.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import level.game.level_resources.R

object `ComposableSingletons$LevelPlayerScreenKt` {
    /**
     * Icon applies the white tint over the timer drawable's own colours.
     */
    internal val lambda_1: @Composable () -> Unit = @Composable {
        Icon(
            painterResource(R.drawable.level_player_timer),
            "time_button",
            Modifier.size(levelPlayerAdvancedButtonSize),
            tint = Color.White
        )
    }
    /**
     * Image, unlike the Icon above, draws the repeat drawable in its own colours with no tint.
     */
    internal val lambda_2: @Composable () -> Unit = @Composable {
        Image(
            painterResource(R.drawable.level_player_repeat),
            "repeat_button",
            Modifier.size(levelPlayerAdvancedButtonSize)
        )
    }
}
