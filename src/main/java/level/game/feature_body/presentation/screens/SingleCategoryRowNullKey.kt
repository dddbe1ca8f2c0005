/*
 * Remembers a key function that returns null for every item, whatever its type.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun <T> SingleCategoryRowNullKey(): (T) -> Void? = remember<(T) -> Void?>() {
  { null }
}
