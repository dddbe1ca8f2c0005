/*
 * Renders the diary prompts section as a single column: a heading, a horizontally scrolling row of
 * prompt cards, an optional blog card and a closing banner. Card sizes come from the screen
 * dimensions that `levelContext()` reports. Clicks leave the composable only through the
 * `onNavigate`, `onEvent` and `navigateToBlogs` callbacks, and the composable keeps no state of
 * its own.
 */
package level.game.feature_diary.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_diary.events.DiaryEvents
import level.game.level_core.components.BlogCard
import level.game.level_core.components.LevelMadeMindfullyBanner
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedSection
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/**
 * `highlightedSection`, `navigateToBlogs` and `eventHelper` have no defaults, so every caller must
 * supply them.
 */
@Composable
fun DiaryPromptsOption(
    prompts: List<ActivityResponse> = emptyList(),
    typography: Typography = levelCompactTypography,
    onNavigate: (Screens, String) -> Unit = { _, _ -> },
    onEvent: (DiaryEvents) -> Unit = {},
    highlightedSection: HighlightedSection?,
    navigateToBlogs: (String, String) -> Unit,
    eventHelper: EventHelper
) {
    val context = levelContext()
    // Prompt cards take 21.5% of screen height and 33% of screen width, so an 800×360 dp screen
    // gives cards of 172 dp by 118.8 dp.
    val diaryCardHeight: Dp = context.screenHeight * 0.215f
    val diaryCardWidth: Dp = context.screenWidth * 0.33f
    // The blog card height comes from the shared helper keyed on `BLOG_CARD`, not from the
    // prompt-card ratios above.
    val blogCardHeightDP = getHeightFor(
        screenHeight = context.screenHeight, type = ActivityCardType.BLOG_CARD
    )
    // The column pads only the top and end and adds the navigation-bar inset. Each child supplies
    // its own 20 dp start inset.
    Column(
        modifier = Modifier
            .padding(
                top = 40.dp, end = 10.dp
            )
            .navigationBarsPadding()
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.diaryPromptHead),
            modifier = Modifier.padding(horizontal = 20.dp),
            color = Color.White, style = typography.headlineSmall
        )
        SpacerHeight20()
        // A 20 dp start content padding lines the first card up with the heading's 20 dp
        // horizontal padding, and cards sit 10 dp apart.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(start = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The helper receives the whole list and is then called with the slot index. An empty
            // `prompts` list yields zero items and no cards.
            items(prompts.size) { index ->
                DiaryPromptsOptionItemContent(
                    prompts,
                    diaryCardHeight,
                    diaryCardWidth,
                    onNavigate,
                    typography,
                    onEvent
                )(index)
            }
        }
        SpacerHeight40()
        // A null or empty `highlightedSection` skips the blog card but keeps the spacers around
        // it.
        if (highlightedSection != null && highlightedSection.data.isNotEmpty()) {
            // Only the first highlighted entry is shown, and only when it links to a blog
            if (highlightedSection.data[0].blogId.isNotEmpty()) {
                // A null `blogBackground` is passed on as an empty string. Clicking the card hands
                // the entry's URL and title to `navigateToBlogs`.
                BlogCard(
                    height = blogCardHeightDP,
                    imageUrl = highlightedSection.data[0].blogThumbnailUrl,
                    backgroundColor = Color(0xFFA6EDDA),
                    textColor = contentColor,
                    typography = typography,
                    onClick = {
                        navigateToBlogs(
                            highlightedSection.data[0].blogUrl,
                            highlightedSection.data[0].blogTitle
                        )
                    },
                    title = highlightedSection.data[0].blogTitle,
                    description = highlightedSection.data[0].blogDescription,
                    backgroundColorHex = highlightedSection.data[0].blogBackground ?: "",
                    onShareClicked = {
                        eventHelper.buttonClickedEvent(
                            buttonName = "Share",
                            screenName = "Blog", subSection = "Diary"
                        )
                        onEvent(DiaryEvents.OnBlogShared(highlightedSection.data[0]))
                    }
                )
            }
        }
        SpacerHeight40()
        // A `SpacerWidth20` indents the banner by the same 20 dp as the heading and cards.
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            SpacerWidth20()
            LevelMadeMindfullyBanner()
        }
        // The trailing spacer leaves 40 dp below the banner inside the navigation-bar-padded
        // column.
        SpacerHeight40()

    }


}
