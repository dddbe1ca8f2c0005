/*
 * Builds a click handler that shows the category selector by writing true into the shared
 * visibility state.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun BodyMainScreenShowCategorySelector(
  isCategorySelectorVisibleDelegate: MutableState<Boolean>,
): () -> Unit = {
  isCategorySelectorVisibleDelegate.value = true
}
