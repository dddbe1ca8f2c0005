/*
 * Supplies a reusable semantics block that tags a series-controls node "timer" so UI tests can
 * find it.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

private data object SeriesPlayerControlsTimerTag : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "timer"
    }
}
