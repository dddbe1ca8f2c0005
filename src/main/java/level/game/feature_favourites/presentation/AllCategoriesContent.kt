/*
 * Shows every activity in the selected category by merging that category's stored favourites with
 * the matching recent favourites. It then hands the merged list, card sizes and callbacks to
 * SelectedCategoryItems. All data comes from the FavoriteScreenUiState held at construction, so
 * changed state needs a new instance.
 */
package level.game.feature_favourites.presentation

import android.util.Log
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.domain.ActivityResponse

private class AllCategoriesContent(
    private val state: FavoriteScreenUiState,
    private val verticalCardWidth: Dp,
    private val verticalCardHeight: Dp,
    private val singleItemCardWidth: Dp,
    private val singleItemCardHeight: Dp,
    private val typography: Typography,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val onRemovedFromFavs: (ActivityResponse) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Show all activities for the selected category
        val scrapedData =
            state.favoriteCategories?.find { it.category == state.selectedCategory }?.data ?: emptyList()
        val userActivities = state.recentFavorite.filter { it.category == state.selectedCategory }
        // Stored items come first, then recent ones; an activity present in both lists appears
        // twice.
        val allActivities = scrapedData + userActivities
        state.recentFavorite.forEach { Log.i("FavoriteScreen", "All Activities: ${it.category}") }
        SelectedCategoryItems(
            activities = allActivities,
            seriesCardItemWidth = verticalCardWidth,
            seriesCardItemHeight = verticalCardHeight,
            singleItemCardWidth = singleItemCardWidth,
            singleItemCardHeight = singleItemCardHeight,
            typography = typography,
            onActivityClicked = onActivityClicked,
            category = state.selectedCategory,
            onRemovedFromFavs = onRemovedFromFavs
        )
    }
}
