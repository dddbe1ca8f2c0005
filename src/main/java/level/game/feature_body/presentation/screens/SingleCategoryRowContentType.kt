/*
 * Turns a per-item content type function into an index-based one by looking up each index in the
 * list; an index outside the list throws.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun <T> SingleCategoryRowContentType(
  items: List<T>,
  contentType: ((item: T) -> Any?),
): ((Int) -> Any?) = remember(items, contentType) {
  { index ->
    contentType.invoke(items[index])
  }
}
