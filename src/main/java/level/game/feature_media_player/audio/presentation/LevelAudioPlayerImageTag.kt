/*
 * Supplies a reusable semantics block that tags a Compose node "image", so UI tests can find it by
 * that tag.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

private data object LevelAudioPlayerImageTag : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "image"
    }
}
