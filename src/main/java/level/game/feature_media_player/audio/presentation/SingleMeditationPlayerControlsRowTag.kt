/*
 * Tags a single-meditation controls node "row"; the series-controls row tag uses the same string,
 * so tests cannot tell them apart.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

private data object SingleMeditationPlayerControlsRowTag : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "row"
    }
}
