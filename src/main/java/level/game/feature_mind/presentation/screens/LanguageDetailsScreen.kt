/*
 * Shows meditations for one chosen language. While language data loads it shows a loader;
 * otherwise a scaffold with one lazy list holds a header, a horizontal language picker, a row of
 * series and a list of standalone activities. LanguageDetailsScreen works out screen-based sizes
 * and the toolbar title, then hands them to the LazyListScope extension languageDetailsUI, which
 * emits the list items and uses SeriesSection for the series row. A language tap leaves the screen
 * only as a MeditationScreenEvents.OnLanguageSelected event, and the highlight, dot and title
 * follow state.selectedLanguage once the caller updates it. Two separate LazyListStates are kept:
 * scrollState for the vertical scaffold list and listState for the horizontal language row.
 */
package level.game.feature_mind.presentation.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_mind.presentation.states.LanguageSelectionScreenState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.components.ActivityOvalCard
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.HeaderWithCategories
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.data.LanguageResponse
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.noRippleClickable
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.greyB2Color
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Holds no selection of its own: everything shown is read from state and allLanguages, and user
 * actions go out through the callbacks.
 */
@Composable
fun LanguageDetailsScreen(
    eventHelper: EventHelper,
    state: LanguageSelectionScreenState,
    onActivityClicked: (activity: ActivityResponse) -> Unit,
    onEvents: (event: MeditationScreenEvents) -> Unit,
    onBack: () -> Unit,
    allLanguages: List<LanguageResponse>,
    onSearch: () -> Unit,
    navigateToSeeAll : (String, List<ActivityResponse>)  -> Unit
) {

    val activityContext = levelContext()
    // Falls back to levelCompactTypography when the context supplies no typography.
    val typography = activityContext.typography ?: levelCompactTypography
    val headerHeight = getHeaderHeight(activityContext.screenHeight)
    // Each language chip is a quarter of the screen width. On a 400.dp screen that gives 100.dp
    // chips, and with 20.dp side padding and 10.dp gaps four chips need 450.dp, so only about
    // three and a half are visible at once.
    val boxWidth = activityContext.screenWidth * .25f
    val verticalActivityCardWidth = getWidthFor(activityContext.screenWidth, ActivityCardType.VERTICAL_CARD)
    val verticalActivityCardHeight = getHeightFor(activityContext.screenHeight, ActivityCardType.VERTICAL_CARD)
    val horizontalActivityCardHeight = getHeightFor(activityContext.screenHeight, ActivityCardType.RECTANGLE_CARD)
    val horizontalActivityCardWidth = getWidthFor(activityContext.screenWidth, ActivityCardType.RECTANGLE_CARD)
    // Passed to LevelScaffold as its lazyState; the language row uses the separate listState so
    // the two scroll positions stay independent.
    val scrollState = rememberLazyListState()
    // Language name up to the first line break
    val title by remember(state.selectedLanguage) {
        // Keyed on selectedLanguage, so it is recomputed only when the selection changes:
        // "English\nUK" gives "English", a name without a line break is used whole, and a null
        // selection gives "", which drops the bracketed part from the toolbar title.
        derivedStateOf {
            state.selectedLanguage?.let { lang ->
                lang.name.indexOf('\n').takeIf { it != -1 }?.let { lang.name.substring(0, it) }
                    ?: lang.name
            } ?: ""
        }

    }

    val listState = rememberLazyListState()

    // Scroll the language row to the selected language
    LaunchedEffect(allLanguages) {
        // Keyed on allLanguages only, so it runs when the list arrives or changes, not when the
        // user picks another language; an empty list is skipped.
        if (allLanguages.isNotEmpty()) {
            // indexOfFirst returns -1 when nothing matches or no language is selected, and
            // coercing to 0 scrolls to the first chip instead; with the selected id third in the
            // list, the row jumps to index 2.
            val index =
                allLanguages.indexOfFirst { it.id == state.selectedLanguage?.id }.coerceAtLeast(0)
            listState.scrollToItem(index)
        }
    }

    Box {
        // While loading, only the loader is drawn, so none of the list content below is composed.
        if (state.isLanguageDataLoading) {
            ApiLoader()
        } else {
            // The toolbar reads "Meditations (English)" for a selected English entry, or just
            // "Meditations" when the title is empty.
            LevelScaffold(
                title = { Text(text = "Meditations${if (title.isNotEmpty()) " ($title)" else ""}", color = Color.White, style = typography.headlineSmall) },
                backgroundColor = darkBackground,
                backButtonColor = Color.White,
                lazyState = scrollState,
                toolbarColor = darkBackground,
                onBack = onBack,
                bottomPadding = 0.dp,
                content = {
               languageDetailsUI(listState,
                    eventHelper,
                    headerHeight,
                    typography,
                    allLanguages,
                    boxWidth,
                    state,
                    verticalActivityCardHeight,
                    verticalActivityCardWidth,
                    onActivityClicked,
                    onEvents,
                    onBack,
                    horizontalActivityCardHeight,
                    horizontalActivityCardWidth,
                    title,
                    onSearch,
                    navigateToSeeAll
                    )

            })
        }
    }

}

/**
 * Emits items in a fixed order: header, language row, a 20.dp spacer, the series section, an
 * optional "Quick Picks" heading, then one card per standalone activity.
 */
private fun LazyListScope.languageDetailsUI(
    listState: LazyListState,
    eventHelper: EventHelper,
    headerHeight: Dp,
    typography: Typography,
    allLanguages: List<LanguageResponse>,
    boxWidth: Dp,
    state: LanguageSelectionScreenState,
    verticalActivityCardHeight: Dp,
    verticalActivityCardWidth: Dp,
    onActivityClicked: (activity: ActivityResponse) -> Unit,
    onEvents: (event: MeditationScreenEvents) -> Unit,
    onBack: () -> Unit,
    horizontalActivityCardHeight: Dp,
    horizontalActivityCardWidth: Dp,
    title: String,
    onSearch: () -> Unit,
    navigateToSeeAll: (String, List<ActivityResponse>)  -> Unit
) {
    item {
        // The header gets an empty title and no categories, so its category callback is a no-op
        // and only the search action is wired.
        HeaderWithCategories(
            headerImage = R.drawable.reminder_header,
            headerHeight = headerHeight,
            title = "",
            categories = listOf(),
            backgroundColor = darkBackground,
            typography = typography,
            onCategoryClicked = {},
            onSearchClick = onSearch,
        )
    }
    item {
        // Languages
        LazyRow(
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            contentPadding = PaddingValues(horizontal = 20.dp)
        ) {
            // A tap first logs the language through eventHelper, then sends its id as a string in
            // OnLanguageSelected; the chip's colour and dot change only after the caller updates
            // state.selectedLanguage.
            items(allLanguages) { item ->
                Box(modifier = Modifier
                    .width(boxWidth)
                    .wrapContentHeight()
                    .noRippleClickable {
                       eventHelper.sendLanguageClicked(item, "C")
                        onEvents(MeditationScreenEvents.OnLanguageSelected("${item.id}"))
                    }.padding(vertical = 8.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(top = 5.dp, bottom = 5.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // The selected chip is white and the others greyB2Color; a null language
                        // name shows as empty text, and long names wrap to two lines and then end
                        // with an ellipsis.
                        Text(
                            text = item.language ?: "",
                            color = (if (item.id == state.selectedLanguage?.id) Color.White else greyB2Color),
                            style = typography.bodySmall,
                            maxLines = 2,
                            textAlign = TextAlign.Center,
                            softWrap = true,
                            overflow = TextOverflow.Ellipsis
                        )

                        // The 4.dp white dot animates in under the chip whose id matches the
                        // selection and animates out when the selection moves elsewhere.
                        AnimatedVisibility(item.id == state.selectedLanguage?.id) {
                            Box(
                                modifier = Modifier
                                    .padding(top = 4.dp)
                                    .width(4.dp)
                                    .height(4.dp)
                                    .clip(CircleShape)
                                    .background(
                                        Color.White
                                    )
                            )
                        }
                    }
                }
            }

        }
    }
    item {
        SpacerHeight20()
    }
    item {
        // The "see all" action passes the toolbar title and the full state.seriesItems list, not
        // only the four cards shown in the row.
        SeriesSection(
            seriesName = "Series",
            series = state.seriesItems,
            typography = typography,
            verticalActivityCardHeight,
            verticalActivityCardWidth,
            onActivityClicked,
            { navigateToSeeAll(title, state.seriesItems) },
        )
    }
    // The check uses the unfiltered singleActivities, while the cards below keep only those with
    // seriesId == 0, so the heading depends on the whole list.
    if (state.singleActivities.isNotEmpty()) {
        item {
            Column {
                SpacerHeight40()
                Text(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    text = "Quick Picks",
                    color = Color.White,
                    style = typography.titleMedium
                )
                SpacerHeight20()
            }
        }
    }
    // Only activities with seriesId == 0 become rectangle cards, each followed by a 20.dp spacer;
    // the category line comes from the activity's own formatting extension.
    items(state.singleActivities.filter { it.seriesId == 0 }) { activity ->
        Column {
            RectangleActivityCard(
                onActivityClicked = onActivityClicked,
                activity = activity,
                cardHeight = horizontalActivityCardHeight,
                cardWidth = horizontalActivityCardWidth,
                typography =  typography,
                category = activity.getFormattedCategoryStringForThisActivity(),
            )
            SpacerHeight20()
        }
    }
}

/**
 * Draws a heading row with an optional "see all" link above a horizontal row of at most four oval
 * cards; the heading is drawn even when series is empty.
 */
@Composable
private fun SeriesSection(
    seriesName: String,
    series: List<ActivityResponse>,
    typography: Typography,
    verticalActivityCardHeight: Dp,
    verticalActivityCardWidth: Dp,
    onActivityClicked: (activity: ActivityResponse) -> Unit,
    navigateToSeeAll: () -> Unit
) {
    Box {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = seriesName,
                    color = Color.White,
                    style = typography.titleMedium,
                )
                // The link appears only when there is more than the row can show: five series give
                // four cards plus the link, while exactly four give the cards without it.
                if (series.size > 4) {
                    Text(
                        modifier = Modifier
                            .alignByBaseline()
                            .clickable { navigateToSeeAll() },
                        text = "see all",
                        color = Color.White,
                        style = typography.bodySmall
                    )
                }
            }

            SpacerHeight20()

            LazyRow(
                contentPadding = PaddingValues(horizontal =  20.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // take(4) caps the row at four cards; shorter lists are shown as they are, and an
                // empty list leaves an empty row under the heading.
                items(series.take(4)) {
                    ActivityOvalCard(
                        modifier = null,
                        onArticleClicked = onActivityClicked,
                        item = it,
                        height = verticalActivityCardHeight,
                        activityCardWidth = verticalActivityCardWidth,
                        typography = typography
                    )
                }
            }
        }
    }
}
