package level.game.feature_mind.presentation.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_mind.data.MeditationTechniques
import level.game.level_core.ui.levelCompactTypography

// Browse-by-categories section: a title above a horizontal row of category cards.
@Composable
private fun BrowseByCategoriesSection(
    modifier: Modifier,
    // List of meditation techniques shown, one per card
    categories: List<MeditationTechniques>,
    // Width of each category card
    categoryCardWidth: Dp,
    // Height of each category card
    categoryCardHeight: Dp,
    // Typography handed on to the category cards
    typography: Typography,
    // Called when the user taps a category card
    onCategoryClicked: (String, String, String) -> Unit
) {
    // The caller's modifier sizes the section. Content is pinned top-start, 40.dp below the top
    // edge.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Title and its category-card row, stacked vertically with 15.dp between them.
        Column(
            modifier = Modifier.padding(top = 40.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Title
            Text(
                text = "Find your style",
                color = Color.White,
                modifier = Modifier.padding(horizontal = 20.dp),
                style = levelCompactTypography.headlineSmall
            )
            // Row of category cards (one per meditation technique in the list)
            LazyRow(
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // Items are created by position, not by a stable key, and each card gets only its
                // index. An empty list draws no cards, but the title above still shows.
                items(categories.size) {
                    // Arguments are positional: the index, the card width and height, the whole
                    // list, the typography and the click callback. The card receives the full list
                    // alongside its index, so the order here must follow BrowseCategoryItem's
                    // parameters.
                    BrowseCategoryItem(
                        it,
                        categoryCardWidth,
                        categoryCardHeight,
                        categories,
                        typography,
                        onCategoryClicked
                    )
                }
            }
        }
    }
}
