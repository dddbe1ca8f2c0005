/*
 * Builds the remembered item content lambda for a single category row, drawing each item as a
 * VerticalActivityCard. Each item is cast to ActivityResponse, so a list holding any other type
 * throws when that item is drawn.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity

@Composable
private fun <T> SingleCategoryRowItem(
  items: List<T>,
  navigateToDetails: (ActivityResponse) -> Unit,
  cardHeight: Dp,
  cardWidth: Dp,
  typography: Typography,
): @Composable LazyItemScope.(index: Int, item: T) -> Unit = remember(
  items,
  navigateToDetails,
  cardHeight,
  cardWidth,
  typography,
) {
  { index, item ->
    val response = item as ActivityResponse
    // Clicks go straight to navigateToDetails; the label comes from the activity's formatted
    // category string, and a null totalActivities shows as a series count of 0.
    VerticalActivityCard(
      onActivityClicked = navigateToDetails,
      cardHeight = cardHeight,
      cardWidth = cardWidth,
      activity = response,
      typography = typography,
      category = response.getFormattedCategoryStringForThisActivity(),
      seriesCount = response.totalActivities ?: 0
    )
  }
}
