/*
 * Builds the remembered item content lambda for the explore section's lazy list, drawing each
 * WorkoutCategoryItem as a BoxCardWithoutFillImage. The card takes its thumbnail URL and title
 * from the item, and fixed values for the static drawable, background color and white text. The
 * lambda is rebuilt only when the list, callback, card sizes or typography change.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import level.game.feature_body.data.WorkoutCategoryItem
import level.game.level_core.components.BoxCardWithoutFillImage
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_resources.R

/**
 * Each card gets its click handler from ExploreSectionCategoryClick, a composable call, so it must
 * run inside this composable item lambda.
 */
@Composable
private fun ExploreSectionItemContent(
  items: List<WorkoutCategoryItem>,
  navigateToCategoryDetails: (String) -> Unit,
  categoryCardWidth: Dp,
  categoryCardHeight: Dp,
  typography: Typography,
): @Composable LazyItemScope.(index: Int, item: WorkoutCategoryItem) -> Unit = remember(
  items,
  navigateToCategoryDetails,
  categoryCardWidth,
  categoryCardHeight,
  typography,
) {
  { index, item ->
    BoxCardWithoutFillImage(
      onCardClicked = ExploreSectionCategoryClick(navigateToCategoryDetails, item),
      cardWidth = categoryCardWidth,
      cardHeight = categoryCardHeight,
      thumbnailUrl = item.categoryUrl,
      title = item.category,
      typography = typography,
      staticThumbnail = R.drawable.body_main_screen_header,
      backgroundColor = activityCardBackgroundColor,
      textColor = Color.White
    )
  }
}
