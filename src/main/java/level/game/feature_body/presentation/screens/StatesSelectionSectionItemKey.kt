/*
 * Converts an optional per-item key function into an index-based lookup, or gives null when no key
 * function is passed.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun <T> StatesSelectionSectionItemKey(
  items: List<T>,
  key: ((T) -> Any)?,
): ((Int) -> Any)? = remember(items, key) {
  if (key != null) keyFunction@{ index: Int -> key(items[index]) } else null
}
