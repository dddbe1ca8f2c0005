/*
 * Adapts an index-and-item key function into an index-only key lookup by reading each item from
 * the list.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun <T> ExploreSectionItemKey(
  items: List<T>,
  key: (index: Int, item: T) -> Any,
): (Int) -> Any? = remember(items, key) {
  { index ->
    key(index, items[index])
  }
}
