/*
 * Remembers a lambda that hands its string argument straight to the search callback, rebuilt only
 * when that callback changes.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun BodyMainScreenNavigateToSearch(navigateToSearch: (String) -> Unit): (String) -> Unit = remember(navigateToSearch) {
  { navigateToSearch(it) }
}
