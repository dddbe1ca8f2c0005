package level.game.feature_body.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import level.game.feature_body.data.WorkoutCategoryItem

@Composable
private fun ExploreSectionContentType(items: List<WorkoutCategoryItem>): (Int) -> Any? = remember(items) {
  { index ->
    // Default content type: the item is looked up, but no type is given.
    items[index]
    // Null puts every item in one shared content type; an out-of-range index still throws.
    null
  }
}
