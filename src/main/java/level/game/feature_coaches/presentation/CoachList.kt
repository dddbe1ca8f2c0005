/*
 * Shows a scaffold with a search bar above a two-column lazy grid of coach cards. The caller owns
 * both the search text and the searched coach list. The screen only reports typing through
 * onSearchTextChange and branches on whether the text is empty. Each cell is drawn by an item
 * class built from the list, the shared card size, the typography and the navigation callback,
 * then invoked with the grid scope and index.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.SearchBar
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.CoachListResponseItem
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import unnamed.levelContext

/**
 * The coaches: searched by name while there is search text, else every coach to explore and then
 * the user's favourite coaches, two to a row, each opening its coach's details.
 */
@Composable
fun CoachListScreen(
    state: CoachScreenState,
    onNavigateToCoachDetails: (String, String) -> Unit,
    coaches: List<CoachListResponseItem>,
    onSearchTextChange: (String) -> Unit,
    currentSearchedText: String,
    onBackClicked: () -> Unit,
) {
    val context = levelContext()
    // Falls back to levelCompactTypography when the context supplies no typography.
    val typography = context.typography ?: levelCompactTypography
    // 60dp is the 20dp content padding on each side plus the 20dp gap between the two columns. For
    // a 360dp screen, (360 − 60) / 2 gives 150dp per card.
    val cardWidth = (context.screenWidth - 60.dp) / 2
    val cardHeight = getHeightFor(context.screenHeight, ActivityCardType.CATEGORY_CARD)
    LevelScaffoldWithoutFade(
        backgroundColor = darkBackground,
        title = { Text(text = "Coaches", color = Color.White, style = typography.titleMedium) },
        onBack = onBackClicked
    ) { padding ->
        Column(modifier = Modifier.padding(padding).background(darkBackground)) {
            // onSearch is left empty, so the list changes only when the caller reacts to
            // onSearchTextChange and passes new coaches.
            SearchBar(
                modifier = Modifier.padding(horizontal = 20.dp),
                onSearch = {},
                typography = typography,
                value = currentSearchedText,
                onValueChange = onSearchTextChange,
                label = "Search by coach name"
            )
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // CoachListGridSpacers.topSpacer is a 60dp spacer that keeps the first row clear
                // of the search bar.
                item(span = FullRowSpan, content = CoachListGridSpacers.topSpacer)
                // Any non-empty text, even a single space, switches to the caller's coaches list.
                // If that list is empty, only the two spacers remain.
                if (currentSearchedText.isNotEmpty()) {
                    // A new SearchedCoachGridItem is built for each cell on each composition, then
                    // invoked with this item scope and the index.
                    items(coaches.size) { SearchedCoachGridItem(coaches, cardHeight, cardWidth, typography, onNavigateToCoachDetails)(this, it) }
                } else {
                    item(span = ExploreHeaderSpan) { ExploreHeaderText(typography)(this) }
                    items(state.coaches.size) { ExploreCoachGridItem(state.coaches, cardHeight, cardWidth, typography, onNavigateToCoachDetails)(this, it) }
                    // With no favourites, the whole section is left out, its header included.
                    if (state.favoriteCoaches.isNotEmpty()) {
                        item(span = FavoriteHeaderSpan) { FavoriteHeaderText(typography)(this) }
                        items(state.favoriteCoaches.size) {
                            FavoriteCoachGridItem(state.favoriteCoaches, cardHeight, cardWidth, typography, onNavigateToCoachDetails)(this, it)
                        }
                    }
                }
                item(span = FullRowSpan, content = CoachListGridSpacers.bottomSpacer)
            }
        }
    }
}
