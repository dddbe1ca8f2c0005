/*
 * Semantics block that sets the test tag "image" on its receiver, so UI tests can find that node.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object ImageTestTag : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "image"
    }
}
