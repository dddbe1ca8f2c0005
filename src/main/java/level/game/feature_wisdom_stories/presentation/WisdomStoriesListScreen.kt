/*
 * Shows a searchable list of wisdom stories as rectangle activity cards inside a dark scaffold
 * that has a back button. The public screen reads the screen size and typography from the level
 * context, works out a single card size for the rectangle card type, and passes the stories to a
 * private lazy list. The caller owns the search text: each edit goes out as an OnSearch event, and
 * the updated text comes back in through searchText.
 */
package level.game.feature_wisdom_stories.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.LevelScaffoldWithoutFade
import level.game.level_core.components.SearchBar
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import unnamed.levelContext

/**
 * Holds no state of its own, so the caller must supply both the list to show and the current
 * search text.
 */
@Composable
fun WisdomStoryListScreen(
    wisdomStories: List<ActivityResponse>,
    onEvents: (WisdomStoryEvents) -> Unit,
    searchText: String,
    onBack: () -> Unit,
){
    val levelContext: LevelContext = levelContext()
    val cardTypeToBeShown = ActivityCardType.RECTANGLE_CARD
    // Width comes from the screen width and height from the screen height, both computed once so
    // every card in the list gets the same size.
    val cardWidth = levelContext.screenWidth.getWidthFor(cardTypeToBeShown)
    val cardHeight = levelContext.screenHeight.getHeightFor(cardTypeToBeShown)
    // Uses the compact typography when the context supplies none, so the title, search bar and
    // cards always have a style.
    val typography = levelContext.typography ?: levelCompactTypography

    LevelScaffoldWithoutFade(
        backgroundColor = darkBackground,
        title = {
            Text(
                text = "Wisdom Stories",
                color = Color.White,
                style = typography.headlineSmall
            )
        },
        titleColor = Color.White,
        toolbarColor = darkBackground,
        onBack = onBack,
        actions = {},
        content = {
            Column(modifier = Modifier.padding(it)) {
                // The field shows only what searchText holds, so typed text appears only after the
                // caller handles OnSearch and passes the new value back.
                SearchBar(
                    onSearch = {},
                    typography = typography,
                    value = searchText,
                    onValueChange = { onEvents(WisdomStoryEvents.OnSearch(it)) },
                    label = "Search for Wisdom Stories"
                )
                // Sits under the search bar inside a Column padded by the scaffold's inner
                // padding, which keeps it clear of the toolbar.
                WisdomStoryListContent(
                    wisdomStories = wisdomStories,
                    cardWidth = cardWidth,
                    cardHeight = cardHeight,
                    typography = typography,
                    onActivityClicked = {}
                )
            }
        }
    )
}

@Composable
private fun WisdomStoryListContent(
    wisdomStories: List<ActivityResponse>,
    cardWidth: Dp,
    cardHeight: Dp,
    typography: Typography,
    onActivityClicked: (ActivityResponse) -> Unit,
) {
    // fillMaxSize lets the list take the remaining height and scroll, and navigationBarsPadding
    // keeps the last card above the system navigation bar.
    LazyColumn(
        modifier = Modifier
            .padding(top = 15.dp)
            .fillMaxSize()
            .background(darkBackground)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        // An empty list composes no cards, which leaves only the search bar on screen.
        items(wisdomStories) { activity ->
            val categoryMessage = activity.getFormattedCategoryStringForThisActivity()

            RectangleActivityCard(
                onActivityClicked = { onActivityClicked(activity) },
                cardWidth = cardWidth,
                cardHeight = cardHeight,
                activity = activity,
                typography = typography,
                category = categoryMessage
            )
        }
    }
}
