/*
 * A semantics block that tags its node "image", so UI tests can find that node by tag.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal val ImageTestTagSemantics: SemanticsPropertyReceiver.() -> Unit = {
    testTag = "image"
}
