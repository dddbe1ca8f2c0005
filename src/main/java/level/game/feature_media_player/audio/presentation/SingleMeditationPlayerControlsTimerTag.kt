/*
 * Tags a single-meditation controls node "timer"; the series-controls timer tag uses the same
 * string, so tests cannot tell them apart.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

private data object SingleMeditationPlayerControlsTimerTag : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "timer"
    }
}
