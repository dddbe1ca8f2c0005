/*
 * Builds the sleep meditations screen in Compose: a scaffold whose lazy list gets its rows from a
 * LazyListScope extension, plus a fading category overlay drawn after it. The entry composable
 * sizes cards and boxes from the screen metrics that levelContext returns, then passes those
 * sizes, the UI state and the navigation callbacks down to the row builder. The row builder emits
 * a fixed sequence of items: header, highlighted banner, spacer, language picker, recently added,
 * spacer, recently played, the full meditation list and a closing spacer. The list state and the
 * overlay flag are held in the entry composable, and the rows reach them only through callbacks.
 * Picking a language sends an event and scrolls the list back to the picker by item index, so that
 * index depends on the item order staying fixed.
 */
package level.game.feature_sleep.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import kotlinx.coroutines.launch

import level.game.level_core.components.ActivityCard
import level.game.level_core.components.CategorySelectionOverlay
import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.components.HeaderWithCategories
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.secondaryContainer
import level.game.level_resources.R

import unnamed.levelContext

@Composable
fun SleepMediationScreen(
    eventHelper: EventHelper,
    state: SleepUiState,
    onBack: () -> Unit,
    navigateToPlayer: (ActivityResponse,String,String) -> Unit,
    navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
    navigateToSearch: (String) -> Unit,
    onEvent: (SleepEvents) -> Unit
) {
    // Screen metrics come from levelContext; every card, header and language box size below is
    // derived from its screenWidth and screenHeight.
    val density = levelContext()
    // Each language box is a quarter of the screen width, so a 400-wide screen gives 100.
    val screenWidth25Percent = density.screenWidth * 0.25f
    // A null typography from the context falls back to the compact typography, so every text style
    // below is non-null.
    val typography = density.typography ?: levelCompactTypography
    val screenHeight30Per = getHeaderHeight(density.screenHeight)
    val screenHeight30PerWhole = getHeightFor(
        density.screenHeight,
        ActivityCardType.HIGHLIGHTED_CARD
    )
    val screenWidth90Per = getWidthFor(
        density.screenWidth,
        ActivityCardType.HIGHLIGHTED_CARD
    )
    val screenHeightForCategory = getHeightFor(
        density.screenHeight,
        ActivityCardType.VERTICAL_CARD
    )
    val screenWidthForCategory = getWidthFor(
        density.screenWidth,
        ActivityCardType.VERTICAL_CARD
    )

    // The same state object goes to the scaffold as lazyState and is scrolled by languageUpdated,
    // so both act on one list position.
    val lazyColumnState = rememberLazyListState()
    // rememberSaveable keeps the overlay open or closed across configuration changes; the overlay
    // below is shown exactly while this is true.
    var isCategorySelectorVisible by rememberSaveable { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()


    LevelScaffold(
        backgroundColor = darkBackground,
        title = {
            Text(
                text = "Sleep Meditations",
                style = typography.titleMedium,
                color = Color.White
            )
        },
        onBack = onBack,
        toolbarColor = darkBackground,
        backButtonColor = Color.White,
        lazyState = lazyColumnState,
        bottomPadding = 0.dp,
        content = {
            sleepMeditationScreen(
                eventHelper = eventHelper,
                headerImageHeight = screenHeight30Per,
                typography = typography,
                state = state,
                highlightedCardHeight = screenHeight30PerWhole,
                highlightedCardWidth = screenWidth90Per,
                navigateToPlayer = navigateToPlayer,
                categoryCardHeight = screenHeightForCategory,
                categoryCardWidth = screenWidthForCategory,
                navigateToSeeAll = navigateToSeeAll,
                navigateToSearch = navigateToSearch,
                onCategoryOverlyToggle = { isCategorySelectorVisible = it },
                onEvent = onEvent,
                languageUpdated = {
                    // Bring the language section back into view after a language change
                    coroutineScope.launch {
                        // Index 3 is the language picker, counting the items emitted by
                        // sleepMeditationScreen: header 0, highlighted banner 1, spacer 2,
                        // languages 3; inserting or removing an item above it shifts this target.
                        lazyColumnState.animateScrollToItem(3)
                    }
                },
                languageBoxSize = screenWidth25Percent
            )
        }
    )
    AnimatedVisibility(
        visible = isCategorySelectorVisible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Sent once each time this content enters composition, not on its recompositions.
        LaunchedEffect(Unit) {
            eventHelper.buttonClickedEvent("All Category","Sleep Meditation")
        }

        // Dismissing clears the flag, which runs the fadeOut; a chosen category string is passed
        // to navigateToSearch unchanged.
        CategorySelectionOverlay(
            onDismiss = { isCategorySelectorVisible = false },
            navigateToSearch = { navigateToSearch(it) },
            categories = state.sleepCategories,
            typography = typography
        )
    }
}

/**
 * Emits the screen's rows as separate lazy items in a fixed order; each item is emitted even when
 * its content is empty, so item indices do not depend on the data.
 */
private fun LazyListScope.sleepMeditationScreen(
    eventHelper: EventHelper,
    headerImageHeight: Dp,
    typography: Typography,
    state: SleepUiState,
    highlightedCardHeight: Dp,
    highlightedCardWidth: Dp,
    navigateToPlayer: (ActivityResponse, String, String) -> Unit,
    categoryCardHeight: Dp,
    categoryCardWidth: Dp,
    navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
    navigateToSearch: (String) -> Unit,
    onCategoryOverlyToggle: (Boolean) -> Unit,
    onEvent: (SleepEvents) -> Unit,
    languageUpdated: () -> Unit,
    languageBoxSize: Dp
) {
    item {
        // The search action opens search with an empty query string, unlike the overlay, which
        // passes the chosen category.
        HeaderWithCategories(
            headerImage = R.drawable.reminder_header,
            headerHeight = headerImageHeight,
            title = "",
            categories = listOf(
                "Sleep Stories",
                "Sleep Stories",
                "Sleep Stories",
                "Sleep Stories",
                "Sleep Stories"
            ),
            backgroundColor = darkBackground,
            typography = typography,
            onCategoryClicked = {},
            onSearchClick = { navigateToSearch("") }
        )
    }

    item {
        // When there is no highlighted meditation this item still exists but draws nothing, which
        // keeps the language picker at index 3.
        state.highlightedSleepMeditation?.let { highlighted ->
            Column {
                SpacerHeight40()
                HighlightedActivity(
                    activity = highlighted,
                    bannerHeight = highlightedCardHeight,
                    typography = typography,
                    onStartActivity = { activity ->
                        navigateToPlayer(activity, "Highlighted", "Sleep")
                    }
                )
                SpacerHeight20()
            }
        }
    }

    item {
        SpacerHeight20()
    }

    item {
        // The second callback argument is ignored; only the language string is logged, sent and
        // compared against later.
        LanguageSection(
            state.sleepLanguages,
            languageBoxSize,
            typography,
            { language, _ ->
                eventHelper.buttonClickedEvent(language, "Sleep Meditation")
                // The completion lambda given to the event is empty, so the scroll on the next
                // line runs straight after onEvent returns rather than after the language change
                // completes.
                onEvent(SleepEvents.OnLanguageChanged(language) {})
                languageUpdated()
            },
            state.currentSelectedLanguage
        )
    }

    item {
        // Recomputed when currentSelectedLanguage or recentAddedSleepData changes. The elvis binds
        // tighter than &&, so a
        // null category is excluded. A null language becomes the string "null", which matches only
        // that text.
        val recentlyAddedMeditations by remember(state.currentSelectedLanguage, state.recentAddedSleepData) {
            mutableStateOf(
                state.recentAddedSleepData.filter {
                    it.category?.contains("Meditations") ?: false && it.language.toString() == state.currentSelectedLanguage
                }
            )
        }
        // An empty filtered list removes the whole block, circles and background included, but the
        // item slot itself remains.
        if (recentlyAddedMeditations.isNotEmpty()) {
            Column {
                // One eighth of the screen width is passed here, 50 on a 400-wide screen; the 20dp
                // downward offset and zIndex 10 let the circles overlap the top of the background
                // column below and draw over it.
                HalfFullCirclesRow(
                    levelContext().screenWidth / 8,
                    Modifier
                        .offset(y = 20.dp)
                        .zIndex(10f)
                        .fillMaxWidth()
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(secondaryContainer)
                        .padding(vertical = 40.dp)
                ) {
                    Text(
                        text = "Recently Added",
                        modifier = Modifier.padding(start = 20.dp),
                        color = Color.White,
                        style = typography.headlineSmall
                    )
                    SpacerHeight20()
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Each card opens the player tagged with "Recently Added" as its source
                        // and "Sleep" as its section.
                        items(recentlyAddedMeditations) { activity ->
                            ActivityCard(
                                activity = activity,
                                height = categoryCardHeight,
                                width = categoryCardWidth,
                                typography = typography,
                                onClick = { navigateToPlayer(activity, "Recently Added", "Sleep") }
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
        // Same filter as the recently added row: a null category is excluded, and a change of
        // currentSelectedLanguage or recentlyPlayedSleepData refilters.
        val recentlyPlayedMeditations by remember(state.currentSelectedLanguage, state.recentlyPlayedSleepData) {
            mutableStateOf(
                state.recentlyPlayedSleepData.filter {
                    it.category?.contains("Meditations") ?: false && it.language.toString() == state.currentSelectedLanguage
                }
            )
        }
        // Unlike the recently added block, this one has no circle row and ends with its own 40dp
        // spacer, which is only present when the list is non-empty.
        if (recentlyPlayedMeditations.isNotEmpty()) {
            Column {
                Text(
                    text = "Recently Played",
                    modifier = Modifier.padding(start = 20.dp),
                    color = Color.White,
                    style = typography.headlineSmall
                )
                SpacerHeight20()
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    items(recentlyPlayedMeditations) { activity ->
                        ActivityCard(
                            activity = activity,
                            height = categoryCardHeight,
                            width = categoryCardWidth,
                            typography = typography,
                            onClick = { navigateToPlayer(activity, "Recently Played", "Sleep") }
                        )
                    }
                }
                SpacerHeight40()
            }
        }
    }

    item {
        Column {
            SpacerHeight20()
            // Arguments are positional, so their order must match SingleCategorySection's
            // parameters; note width is passed before height here, while ActivityCard takes height
            // first. The see-all action gets the unfiltered sleepMeditations list, not one
            // narrowed by language.
            SingleCategorySection(
                "Sleep Meditations",
                state.sleepMeditations,
                typography,
                categoryCardWidth,
                categoryCardHeight,
                { activity -> navigateToPlayer(activity, "Sleep Meditations", "Sleep") },
                { navigateToSeeAll("Sleep Meditations", state.sleepMeditations) }
            )
        }
    }

    item {
        SpacerHeight40()
    }
}

/**
 * Draws a banner image with a stack of nested circles on the right holding the thumbnail, and the
 * title, duration, category and start button on the left. The outer box clips to its rectangle, so
 * the circles scaled past the banner height are cut at its edges.
 */
@Composable
private fun HighlightedActivity(
    activity: ActivityResponse,
    bannerHeight: Dp,
    typography: Typography,
    onStartActivity: (ActivityResponse) -> Unit
) {
    // The box's own height follows its tallest child, normally the bannerHeight banner, which is
    // what the clip cuts the scaled circles to.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RectangleShape)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(bannerHeight)
        ) {
            Image(
                painter = painterResource(R.drawable.dfad_banner),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        }
        // Layout size is bannerHeight but scale(1.2f) draws it larger, so a 200 banner shows a 240
        // circle; scale does not change layout, so nothing else moves.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(bannerHeight)
                .scale(1.2f)
                .offset(x = (-10).dp)
                .background(Color(0xFF44199A), CircleShape)
        ) {
            // Padding leaves 160 of a 200 parent, and size(bannerHeight) is held to that
            // constraint, so this circle is 160 across; the next one inside is 120.
            Box(
                modifier = Modifier
                    .padding(20.dp)
                    .size(bannerHeight)
                    .shadow(elevation = 5.dp, shape = CircleShape)
                    .background(Color(0xFF6826EA), CircleShape)
            ) {
                Box(
                    modifier = Modifier
                        .padding(20.dp)
                        .size(bannerHeight)
                        .shadow(elevation = 5.dp, shape = CircleShape)
                        .background(Color(0xFF9D77EE), CircleShape)
                        .clip(CircleShape)
                ) {
                    Box(
                        modifier = Modifier.clip(CircleShape)
                    ) {
                        // With no small thumbnail URL the inner circles stay empty; scale(2f)
                        // enlarges the loaded image inside the clipped circle.
                        activity.thumbnailSmUrl?.let {
                            it.loadImageForThisUrl(
                                Modifier
                                    .align(Alignment.Center)
                                    .scale(2f)
                                    .padding(10.dp)
                                    .clip(CircleShape)
                                    .background(Color.Transparent, CircleShape)
                                    .fillMaxSize(),
                                80.dp,
                                80.dp,
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    }
                }
            }
        }
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(20.dp)
        ) {
            Text(
                text = activity.name.toString(),
                color = Color.White,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.bold))
            )
            SpacerHeight10()
            // A null duration shows "0 mins", and a null category prints as the text "null"
            // through the string template.
            Text(
                text = "${activity.timeInSeconds?.div(60) ?: 0} mins \u2022 ${activity.category}",
                color = Color.White,
                style = typography.titleSmall
            )
            SpacerHeight15()
            // The button takes half the width of the text column, not half of the banner.
            LevelButton(
                modifier = Modifier.fillMaxWidth(0.5f),
                onClick = { onStartActivity(activity) },
                containerColor = purpleIconColor,
                text = "Start Now",
                textStyle = typography.bodyMedium,
                border = BorderStroke(0.dp, Color.Transparent)
            )
        }
    }
}
