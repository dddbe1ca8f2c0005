/*
 * A semantics block that sets the test tag "image" on its receiver, so tests can find the node
 * that uses it.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object MusicPlayerImageTag: (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "image"
    }
}
