/*
 * Builds the action that hides the category selector by clearing the same visibility flag that the
 * all-category action sets to true.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.runtime.MutableState

fun interface CategorySelectorDismissAction {
    operator fun invoke()
}

internal fun CategorySelectorDismissAction(isCategorySelectorVisible: MutableState<Boolean>): CategorySelectorDismissAction =
    CategorySelectorDismissAction { isCategorySelectorVisible.value = false }
