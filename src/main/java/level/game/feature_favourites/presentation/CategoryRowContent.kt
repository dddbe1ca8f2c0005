/*
 * Builds the horizontal category chip row for the favourites screen. CategoryRowContent lays out a
 * LazyRow and hands it a CategoryRowItems instance as its content. CategoryRowItems then adds the
 * chip for the selected category, followed by a CategoryBox for each remaining category. Both
 * classes take the same UI state, typography and two callbacks, and pass the callbacks down
 * unchanged.
 */
package level.game.feature_favourites.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.components.SpacerWidth5
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.lightPurple

/**
 * Category row: the selected category chip first, then every other category.
 */
class CategoryRowItems(
    private val favoriteScreenUiState: FavoriteScreenUiState,
    private val typography: Typography,
    private val deselectCategory: () -> Unit,
    private val onCategorySelected: (String) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * Items are added to the lazy list in call order, so the selected chip always comes first,
     * ahead of the other categories.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item {
            Box(
                modifier = Modifier
                    .background(lightPurple, RoundedCornerShape(20.dp))
                    .height(37.dp)
                    .border(
                        width = 1.5.dp,
                        color = Color(0xFF44199A),
                        shape = RoundedCornerShape(20.dp)
                    )
                    .clip(RoundedCornerShape(20.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 12.5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = favoriteScreenUiState.selectedCategory,
                        color = contentColor,
                        style = typography.bodySmall
                    )

                    // The close icon appears only when the selection is not the literal "All". For
                    // example, "Music" shows the icon, while "All" shows text only and cannot be
                    // deselected from here.
                    if (favoriteScreenUiState.selectedCategory != "All") {
                        SpacerWidth5()
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = "",
                            tint = contentColor,
                            modifier = Modifier
                                .size(15.dp)
                                .bounceClick {
                                    // deselectCategory takes no argument, so the selection that
                                    // follows is decided by whoever supplied the callback.
                                    deselectCategory()
                                }
                        )
                    }
                }
            }
        }

        // Removing the selected value keeps it from appearing twice. With categories [All, Music,
        // Art] and "Music" selected, the row reads Music (selected), All, Art. Every entry equal
        // to the selection is dropped, and no key is given, so these items are keyed by position.
        scope.items(
            items = favoriteScreenUiState.categories.filter { it!= favoriteScreenUiState.selectedCategory  },
        ) { category ->
            CategoryBox(
                category = category,
                onClick = { onCategorySelected(it) },
                typography = typography
            )
        }
    }
}

/**
 * Typed as a composable taking LazyItemScope, it fits as a single item of an outer lazy list. The
 * scope argument itself is never read.
 */
private class CategoryRowContent(
    private val state: FavoriteScreenUiState,
    private val typography: Typography,
    private val deselectCategory: () -> Unit,
    private val onCategorySelected: (String) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // A new CategoryRowItems is built on each composition, reading the state passed to this
        // instance. The row has 15dp of padding at its ends and 10dp between chips.
        androidx.compose.foundation.lazy.LazyRow(
            contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 15.dp),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),
            content = CategoryRowItems(
                state, typography, deselectCategory, onCategorySelected
            )
        )
    }
}
