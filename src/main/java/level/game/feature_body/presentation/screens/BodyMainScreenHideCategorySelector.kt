/*
 * Builds a click handler that hides the category selector by writing false into the shared
 * visibility state.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun BodyMainScreenHideCategorySelector(
  isCategorySelectorVisibleDelegate: MutableState<Boolean>,
): () -> Unit = {
  isCategorySelectorVisibleDelegate.value = false
}
