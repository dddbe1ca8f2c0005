/*
 * Returns an empty lambda for places that require an action but should do nothing.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.Composable

@Composable
private fun StatesSelectionSectionNoOp() = {
  // No-op action
}
