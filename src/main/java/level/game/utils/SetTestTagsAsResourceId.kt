/*
 * Semantics block that exposes Compose test tags as Android resource IDs, so UI Automator tools
 * can find nodes by tag.
 */
package level.game.utils

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

@OptIn(ExperimentalComposeUiApi::class)
object SetTestTagsAsResourceId
 : Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    semantics.testTagsAsResourceId = true
  }
}
