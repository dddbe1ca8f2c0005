/*
 * Makes the click handler for one explore-section category card, which passes the item's category
 * string to the callback.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import level.game.feature_body.data.WorkoutCategoryItem

@Composable
internal fun ExploreSectionCategoryClick(navigateToCategoryDetails: (String) -> Unit, category: WorkoutCategoryItem): () -> Unit {
  // Keyed on both inputs, so a new item or callback gives a fresh lambda instead of one holding
  // old values.
  return remember(navigateToCategoryDetails, category) {
    {
      navigateToCategoryDetails(category.category)
    }
  }
}
