/*
 * Draws one category section of a lazy list by index, taking that entry's category name and
 * activities from items. It passes them to AllCategorySection with the card sizes, typography and
 * callbacks.
 */
package level.game.feature_favourites.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import level.game.feature_favourites.data.FavoritesCategory
import level.game.level_core.domain.ActivityResponse

class AllCategoryItem(
    private val items: List<FavoritesCategory>,
    private val onActivityClicked: (ActivityResponse) -> Unit,
    private val verticalCardHeight: Dp,
    private val verticalCardWidth: Dp,
    private val typography: Typography,
    private val onRemovedFromFavs: (ActivityResponse) -> Unit,
    private val onCategorySelected: (String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie in 0 until items.size, or the lookup throws
        // IndexOutOfBoundsException.
        val category = items[index]
        // The remember calls keep the same wrapper lambdas across recompositions until the wrapped
        // callback changes.
        AllCategorySection(category.category, category.data, remember(onActivityClicked) { { activity: ActivityResponse -> onActivityClicked(activity) } }, verticalCardHeight, verticalCardWidth, typography, onRemovedFromFavs, remember(onCategorySelected) { { selected: String -> onCategorySelected(selected) } })
    }
}
