/*
 * Wraps the downloads callback in a lambda that is remembered and rebuilt only when that callback
 * changes.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun BodyMainScreenNavigateToDownloads(navigateToDownloads: () -> Unit): () -> Unit = remember(navigateToDownloads) {
  { navigateToDownloads() }
}
