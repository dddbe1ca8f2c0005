/*
 * Supplies one fixed semantics block that gives a composable the test tag "image", so UI tests can
 * find it.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal data object AudioPlayerImageTestTag : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTag = "image"
    }
}
