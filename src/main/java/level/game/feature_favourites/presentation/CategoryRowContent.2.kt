package level.game.feature_favourites.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Wraps one lazy list item holding a horizontal row; state and both callbacks pass unchanged to
 * CategoryRowItems.
 */
private class CategoryRowContent(
    private val state: FavoriteScreenUiState,
    private val typography: Typography,
    private val deselectCategory: () -> Unit,
    private val onCategorySelected: (String) -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Nested horizontal lazy row with 15dp padding at both ends and 10dp gaps between items.
        androidx.compose.foundation.lazy.LazyRow(
            contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 15.dp),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),
            content = CategoryRowItems(
                state, typography, deselectCategory, onCategorySelected
            )
        )
    }
}
