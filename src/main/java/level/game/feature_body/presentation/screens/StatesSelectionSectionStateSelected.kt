/*
 * Remembers a lambda that passes the chosen state string to onStateSelected, rebuilt only when
 * that callback changes.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun StatesSelectionSectionStateSelected(onStateSelected: (String) -> Unit): (String) -> Unit = remember(onStateSelected) {
  { onStateSelected(it) }
}
