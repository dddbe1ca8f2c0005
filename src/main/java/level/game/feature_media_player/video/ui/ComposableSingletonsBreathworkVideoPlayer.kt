/*
 * Defines five parameterless composable content lambdas; four draw a white player-control Icon
 * from the shared level resources, sized by constants from the audio player presentation package.
 */
package level.game.feature_media_player.video.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import level.game.feature_media_player.audio.presentation.levelPlayer10ForwardBackwardButtonSize
import level.game.feature_media_player.audio.presentation.levelPlayerPreviousNextButtonSize

/**
 * Emits no UI, so composing it draws nothing and takes no space.
 */
internal val lambda1: @Composable () -> Unit = {

}

/**
 * Draws the next-button drawable at the previous/next button size; lambda4 renders the same icon
 * with identical arguments.
 */
internal val lambda2: @Composable () -> Unit = {
    Icon(
        painter = painterResource(level.game.level_resources.R.drawable.level_player_next_button),
        contentDescription = "previous_button",
        modifier = Modifier.size(levelPlayerPreviousNextButtonSize),
        tint = Color.White
    )
}

/**
 * Shows the replay-10 icon, sized by the 10-second forward/backward constant it shares with
 * lambda5.
 */
internal val lambda3: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = level.game.level_resources.R.drawable.ic_baseline_replay_10_24),
        contentDescription = "previous_button",
        modifier = Modifier.size(levelPlayer10ForwardBackwardButtonSize),
        tint = Color.White
    )
}

/**
 * Same drawable, size and tint as lambda2.
 */
internal val lambda4: @Composable () -> Unit = {
    Icon(
        painter = painterResource(level.game.level_resources.R.drawable.level_player_next_button),
        contentDescription = "previous_button",
        modifier = Modifier.size(levelPlayerPreviousNextButtonSize),
        tint = Color.White
    )
}

/**
 * Forward-10 counterpart of lambda3, matching its size and white tint.
 */
internal val lambda5: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = level.game.level_resources.R.drawable.ic_baseline_forward_10_24),
        contentDescription = "previous_button",
        modifier = Modifier.size(levelPlayer10ForwardBackwardButtonSize),
        tint = Color.White
    )
}
