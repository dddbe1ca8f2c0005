/*
 * Builds the Compose UI for the sleep stories screen: a scaffold whose lazy list shows a header
 * with categories, a highlighted story banner, a language picker, "Recently Added" and "Recently
 * Played" rows filtered to the selected language, and then one row per category.
 * SleepStoriesScreen derives every card size from the levelContext screen dimensions. It owns the
 * overlay visibility flag, the list scroll state and a coroutine scope, and hands sizes and
 * callbacks to sleepStoriesScreenContent, which emits the list items. Taps leave through
 * navigateToPlayer, navigateToSearch, navigateToSeeAll and onEvent; no code here mutates
 * SleepUiState. Choosing a language logs an event, dispatches OnLanguageChanged, then scrolls the
 * list to item index 5.
 */
package level.game.feature_sleep.presentation

import android.util.Log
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.launch
import level.game.level_core.components.CategoriesSection
import level.game.level_core.components.CategorySelectionOverlay
import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.components.HeaderWithCategories
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SingleLanguageItem
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.data.Events
import level.game.level_core.data.LanguageResponse
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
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

/**
 * Draws the banner drawable at bannerHeight with three nested circles on the right and the title,
 * duration and a start button on the left. The outer RectangleShape clip keeps the 1.2f-scaled
 * circles from drawing outside the banner, because scale changes only drawing, not layout size.
 */
@Composable
private fun HighlightedActivity(
    response: ActivityResponse,
    bannerHeight: Dp,
    typography: androidx.compose.material3.Typography,
    onStartActivity: (ActivityResponse) -> Unit,
) {
    Box(Modifier.fillMaxWidth().clip(RectangleShape)) {

        Box(
            Modifier.fillMaxWidth().height(bannerHeight),
        ) {
            // FillBounds stretches the drawable to the full width and bannerHeight, ignoring its
            // aspect ratio.
            Image(
                painter = painterResource(R.drawable.dfad_banner),
                contentScale = ContentScale.FillBounds,
                modifier = Modifier.fillMaxSize(),
                contentDescription = ""
            )
        }

        // Layered circles on the right side of the banner, with the thumbnail in the innermost one
        Box(
            Modifier.align(Alignment.CenterEnd)
                .size(bannerHeight)
                .scale(1.2f)
                .offset((-10).dp)
                .background(Color(0xFF44199A), CircleShape)
        ) {
            // Each ring pads 20.dp inside its parent, and size(bannerHeight) is coerced to what
            // the parent allows, so each ring is 40.dp smaller than the one outside it. For
            // example, a bannerHeight of 160.dp gives rings of 160, 120 and 80.dp, before the
            // outer 1.2f scale.
            Box(
                Modifier.padding(20.dp).size(bannerHeight).shadow(5.dp, CircleShape)
                    .background(Color(0xFF6826EA), CircleShape)
            ) {
                // The innermost ring clips to a circle, so the thumbnail scaled by 2f below is cut
                // to this ring's outline and does not cover the outer rings.
                Box(
                    Modifier.padding(20.dp).size(bannerHeight).shadow(5.dp, CircleShape)
                        .background(Color(0xFF9D77EE), CircleShape).clip(CircleShape)
                ) {
                    Box(
                        modifier = Modifier.clip(
                            CircleShape,
                        )
                    ) {
                        // With a null thumbnailSmUrl the rings are drawn empty. The 2f scale
                        // enlarges the image around its centre so that it fills the clipped
                        // circle.
                        response.thumbnailSmUrl?.let { url ->
                            val photoModifier = Modifier
                                .align(Alignment.Center)
                                .scale(2f)
                                .padding(10.dp)
                                .clip(CircleShape)
                                .background(Color.Transparent, CircleShape)
                                .fillMaxSize()
                            url.loadImageForThisUrl(
                                modifier = photoModifier,
                                width = 80.dp,
                                height = 80.dp,
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    }
                }
            }
        }
        // Box stacks its children, so this column is drawn over the left part of the banner; it
        // comes after the circles, so it is drawn above them.
        Column(
            Modifier.align(Alignment.CenterStart).padding(20.dp),
        ) {
            Text(
                response.name.toString(),
                color = Color.White,
                fontFamily = FontFamily(Font(R.font.bold)),
                fontSize = 18.sp,

                )
            SpacerHeight10()
            // The duration divides timeInSeconds by 60, and a null time shows as 0 mins. The same
            // format is used for the category cards.
            Text(
                text = "${response.timeInSeconds?.div(60) ?: 0} mins • ${response.category}",
                color = Color.White,
                style = typography.titleSmall
            )
            SpacerHeight15()

            // The button takes half the column width and passes the same response back through
            // onStartActivity.
            LevelButton(
                modifier = Modifier.fillMaxWidth(0.5f),
                onClick = { onStartActivity(response) },
                containerColor = purpleIconColor,
                text = "Start Now",
                textStyle = typography.bodyMedium,
                border = BorderStroke(0.dp, Color.Transparent)
            )
        }
    }
}

/**
 * Draws the medium thumbnail at cardWidth by cardHeight, and overlays on its left the name, a
 * fixed "Featured story" label and a button that reports the activity through onActivityClicked.
 */
@Composable
fun HighlightedActivitySection(
    typography: Typography,
    activity: ActivityResponse,
    cardWidth: Dp,
    cardHeight: Dp,
    onActivityClicked: (ActivityResponse) -> Unit
) {

    Box(modifier = Modifier) {

        // When thumbnailMdUrl is null, no image is drawn, and the Box is sized by the text column
        // alone.
        activity.thumbnailMdUrl?.let {
            it.loadImageForThisUrl(
                width = cardWidth,
                height = cardHeight
            )
        }


        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 20.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {

            Text(
                text = activity.name ?: "",
                color = Color.White,
                fontFamily = FontFamily(Font(R.font.bold)),
                fontSize = 18.sp
            )

            Text(
                text = "Featured story",
                color = Color.White,
                style = typography.titleSmall
            )

            SpacerHeight10()
            LevelButton(
                modifier = Modifier.clip(RoundedCornerShape(20.dp)),
                onClick = { onActivityClicked(activity) },
                containerColor = purpleIconColor,
                text = "Listen Now",
                textStyle = typography.titleSmall,
                border = BorderStroke(1.dp, Color.Transparent)
            )
        }
    }
}

/**
 * Lays out all languages in one non-scrolling Row starting 20.dp from the edge. Each language is
 * drawn by SingleLanguageItem at languageBoxSize. A tap is forwarded unchanged as the (id, name)
 * pair.
 */
@Composable
fun LanguageSection(
    list: List<LanguageResponse>,
    languageBoxSize: Dp,
    typography: Typography,
    onLanguageSelected: (String, String) -> Unit,
    selectedLanguage: String
) {
    Column {
        Text(
            "Select your preferred language",
            modifier = Modifier.padding(start = 20.dp),
            color = Color.White,
            style = typography.headlineSmall
        )

        SpacerHeight20()

        Row(
            modifier = Modifier.padding(start = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // isSelected compares each language id with selectedLanguage. Every language whose id
            // matches is highlighted, so two entries with the same id would both appear selected.
            list.forEach { language ->
                val isSelected = language.id == selectedLanguage
                SingleLanguageItem(
                    language,
                    typography,
                    languageBoxSize,
                    isSelected,
                    { id, name ->
                        onLanguageSelected(id, name)
                    }
                )
            }
        }
    }
}

/**
 * Shows a category title, an optional "see all" link and a horizontal row of at most four cards.
 * Each card gives 70% of its height to the thumbnail and 30% to the name and duration.
 */
@Composable
fun SingleCategorySection(
    category: String,
    activities: List<ActivityResponse>,
    typography: Typography,
    categoryCardWidth: Dp,
    categoryCardHeight: Dp,
    onActivityClicked: (ActivityResponse) -> Unit,
    seeAllClicked: () -> Unit = {}
) {
    // One 20.dp value sets the vertical spacing, the header's horizontal padding and the row's
    // content padding. Because of this, the first card lines up with the category title.
    val contentPadding = 20.dp

    Column(verticalArrangement = Arrangement.spacedBy(contentPadding)) {

        Row(
            modifier = Modifier.padding(horizontal = contentPadding).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = category,
                color = Color.White,
                style = typography.headlineSmall
            )

            // Only the first four activities are listed below; the rest are reachable via "see all"
            if (activities.size > 4) {

                // seeAllClicked defaults to a no-op, so callers that do not pass it get a link
                // that does nothing.
                Text(
                    text = "see all",
                    color = Color.White,
                    modifier = Modifier.bounceClick { seeAllClicked() },
                    style = typography.labelSmall
                )
            }
        }

        LazyRow(
            contentPadding = PaddingValues(horizontal = contentPadding),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // take(4) returns the whole list when it has fewer than four entries. For example, six
            // activities give four cards plus the "see all" link, while three activities give
            // three cards and no link.
            items(activities.take(4)) { response ->
                Column(
                    modifier = Modifier
                        .bounceClick { onActivityClicked(response) }
                        .height(categoryCardHeight)
                        .width(categoryCardWidth),
                    verticalArrangement = Arrangement.spacedBy(5.dp)
                ) {

                    // The weights split the height left after the 5.dp spacing. If thumbnailMdUrl
                    // is null, the text column is the only weighted child and gets all of that
                    // height.
                    response.thumbnailMdUrl?.loadImageForThisUrl(
                        Modifier.weight(0.7f).fillMaxWidth()
                    )
                    Column(
                        modifier = Modifier.fillMaxWidth().weight(0.3f),
                        verticalArrangement = Arrangement.SpaceEvenly
                    ) {
                        // Long names are cut to two lines with an ellipsis, so the fixed card
                        // height does not push the duration line out.
                        Text(
                            text = response.name ?: "",
                            color = Color.White,
                            style = typography.labelSmall,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                        Text(
                            text = "${response.timeInSeconds?.div(60) ?: 0} mins • ${response.category}",
                            style = typography.labelSmall,
                            color = Color.White
                        )
                    }
                }
            }
        }
        // spacedBy adds 20.dp before this spacer and the spacer adds another 20.dp, so each
        // category row is followed by 40.dp of empty space.
        SpacerHeight20()
    }
}


/**
 * Entry composable for the screen. All content comes from state, and every user action is reported
 * through the callbacks. The only state it keeps is the overlay flag, the list position and a
 * coroutine scope.
 */
@Composable
fun SleepStoriesScreen(
    eventHelper: EventHelper,
    state: SleepUiState,
    onEvent: (SleepEvents) -> Unit,
    navigateToPlayer: (ActivityResponse, String, String) -> Unit,
    navigateToSearch: (String) -> Unit,
    onBack: () -> Unit,
    navigateToSeeAll: (String, List<ActivityResponse>) -> Unit
) {

    val levelContext = levelContext()
    // Falls back to levelCompactTypography when levelContext provides no typography.
    val typography = levelContext.typography ?: levelCompactTypography
    val headerImageHeight = getHeaderHeight(levelContext.screenHeight)
    val highlightedCardHeight = getHeightFor(
        levelContext.screenHeight,
        ActivityCardType.HIGHLIGHTED_CARD
    )
    val highlightedCardWidth =
        getWidthFor(
            levelContext.screenWidth,
            ActivityCardType.HIGHLIGHTED_CARD
        )

    val categoryCardHeight =
        getHeightFor(levelContext.screenHeight, ActivityCardType.VERTICAL_CARD)
    val categoryCardWidth = getWidthFor(levelContext.screenWidth, ActivityCardType.VERTICAL_CARD)
    // A language box is a quarter of the screen width; for example, a 400.dp-wide screen gives
    // 100.dp boxes.
    val languageBoxSize = levelContext.screenWidth * 0.25f
    // rememberSaveable keeps the category overlay open or closed across configuration changes.
    val isCategorySelectorVisible = rememberSaveable { mutableStateOf(false) }
    // The same state is passed to LevelScaffold as lazyState and is scrolled by languageUpdated,
    // so the programmatic scroll acts on the list that the scaffold uses.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    Box(
        modifier = Modifier
            .fillMaxSize().background(darkBackground)
    ) {

        // sleepStoriesScreenContent is an extension on LazyListScope and is called here without an
        // explicit receiver, so the content lambda runs in a LazyListScope and its calls become
        // items of the scaffold's list.
        LevelScaffold(
            toolbarColor = darkBackground,
            title = {
                Text(
                    text = "Sleep Stories",
                    style = typography.titleMedium,
                    color = Color.White,
                )
            },
            backButtonColor = Color.White,
            backgroundColor = darkBackground,
            onBack = onBack,
            content = {
                sleepStoriesScreenContent(
                    eventHelper = eventHelper,
                    headerImageHeight = headerImageHeight,
                    state = state,
                    typography = typography,
                    navigateToSearch = navigateToSearch,
                    highlightedCardWidth = highlightedCardWidth,
                    highlightedCardHeight = highlightedCardHeight,
                    navigateToDetails = navigateToPlayer,
                    onEvent = onEvent,
                    languageBoxSize = languageBoxSize,
                    categoryCardWidth = categoryCardWidth,
                    categoryCardHeight = categoryCardHeight,
                    onCategoryOverlyToggle = { isCategorySelectorVisible.value = it },
                    navigateToSeeAll = navigateToSeeAll,
                    languageUpdated = {
                        scope.launch {
                            // Counting the items that sleepStoriesScreenContent emits from 0,
                            // index 5 is the LanguageSection item. Adding or removing any item
                            // before it changes where this scroll lands. The scroll is launched at
                            // once and does not wait for the OnLanguageChanged event to update
                            // state.
                            listState.animateScrollToItem(5)
                        }
                    }
                )
            },
            lazyState = listState,
            bottomPadding = 0.dp
        )

        // The overlay is declared after the scaffold in the same Box, so it is drawn above the
        // list. It fades in and out as the saved flag changes.
        AnimatedVisibility(
            visible = isCategorySelectorVisible.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Only onDismiss clears the flag. Choosing a category from the overlay navigates to
            // search but leaves the overlay marked as visible.
            CategorySelectionOverlay(
                onDismiss = { isCategorySelectorVisible.value = false },
                navigateToSearch = {
                    navigateToSearch(it)
                },
                categories = state.sleepCategories,
                typography = typography
            )
        }
    }

}

/**
 * Emits the screen's list items in a fixed order. Sections with no data still emit their item, so
 * item positions stay stable, and the scroll to index 5 in SleepStoriesScreen depends on this.
 */
private fun LazyListScope.sleepStoriesScreenContent(
    eventHelper: EventHelper,
    headerImageHeight: Dp,
    state: SleepUiState,
    typography: Typography,
    navigateToSearch: (String) -> Unit,
    highlightedCardWidth: Dp,
    highlightedCardHeight: Dp,
    navigateToDetails: (ActivityResponse, String, String) -> Unit,
    onEvent: (SleepEvents) -> Unit,
    languageBoxSize: Dp,
    categoryCardWidth: Dp,
    categoryCardHeight: Dp,
    onCategoryOverlyToggle: (Boolean) -> Unit,
    navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
    languageUpdated: () -> Unit
) {
    item {
        // The header's own category taps are ignored here; only its search action navigates,
        // passing an empty string to navigateToSearch.
        HeaderWithCategories(
            headerImage = R.drawable.reminder_header,
            headerHeight = headerImageHeight,
            title = "",
            categories = state.sleepCategories,
            backgroundColor = darkBackground,
            typography = typography,
            onCategoryClicked = {},
            onSearchClick = { navigateToSearch("") }
        )
    }

    item {
        Column {
            SpacerHeight10()
            // Tapping a category chip sends its value straight to navigateToSearch. The toggle
            // only opens the overlay, and closing it is handled in SleepStoriesScreen.
            CategoriesSection(
                categories = state.sleepCategories,
                onCategorySelected = { categoryClicked ->
                    navigateToSearch(categoryClicked)
                },
                toggleSelectorVisibility = {
                    onCategoryOverlyToggle(true)
                },
                typography = typography
            )
        }
    }

    item {
        SpacerHeight20()
    }

    // This item is emitted even when highlightedSleepStory is null. In that case it shows only a
    // spacer on the dark background, and the positions of the items after it do not change.
    item {
        Column(
            modifier = Modifier.background(darkBackground).fillMaxWidth()
        ) {
            SpacerHeight20()

            state.highlightedSleepStory?.let {
                HighlightedActivity(
                    response = it,
                    bannerHeight = highlightedCardHeight,
                    typography = typography
                ) {
                    // Recently added and recently played cards use the same second and third
                    // arguments; category cards pass their category key as the third argument
                    // instead.
                    navigateToDetails(
                        it, "",
                        "music"
                    )
                }
            }
        }
    }

    item {
        SpacerHeight20()
    }

    item {
        LanguageSection(
            list = state.sleepLanguages,
            languageBoxSize = languageBoxSize,
            typography = typography,
            selectedLanguage = state.currentSelectedLanguage,
            onLanguageSelected = { langId, langName ->
                eventHelper.sendEvent(Events.AppEvents.LanguageClicked(langId, langName))
                onEvent(SleepEvents.OnLanguageChanged(langId) {})
                languageUpdated()
            }
        )
    }

    item {
        // Only stories in the currently selected language
        val recentAdded = remember(state.currentSelectedLanguage, state.recentAddedSleepData) {
            // The category check is case-sensitive, and a null category counts as no match. The
            // elvis operator binds more tightly than &&, so the whole check is (category contains
            // "Stories" or false) && (language matches). For example, a story with category "Sleep
            // Stories" and language "en" is kept when "en" is selected, while one with category
            // "Music" is dropped.
            state.recentAddedSleepData.filter {
                it.category?.contains("Stories")
                    ?: false && it.language.toString() == state.currentSelectedLanguage
            }
        }

        // If nothing matches, the item still exists but draws nothing.
        if (recentAdded.isNotEmpty()) {
            Column {
                // This logs the count every time the item recomposes with a non-empty list.
                Log.d("SleepStoriesScreen", "recentlyAddedSleep: ${recentAdded.size}")
                // The row of circles is sized from one eighth of the screen width. It is shifted
                // 20.dp down into the coloured column below, and zIndex 10f draws it above that
                // sibling so it overlaps the column's top edge.
                HalfFullCirclesRow(
                    levelContext().screenWidth / 8,
                    Modifier.offset(y = 20.dp)
                        .zIndex(10f)
                        .fillMaxWidth(),
                )

                // The secondaryContainer background with 40.dp vertical padding sets this section
                // apart from the dark screen background.
                Column(Modifier
                    .fillMaxWidth()
                    .background(
                        secondaryContainer
                    )
                    .padding(vertical = 40.dp)
                ) {
                    Text(
                        "Recently Added",
                        modifier = Modifier.padding(start = 20.dp),
                        color = Color.White,
                        style = typography.headlineSmall
                    )
                    SpacerHeight20()
                    // Unlike the category rows, this row shows every matching story, and its cards
                    // have only a thumbnail and a name, with no duration line.
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        items(recentAdded) { activity ->
                            Column(
                                modifier = Modifier
                                    .bounceClick { navigateToDetails(activity, "", "music") }
                                    .height(categoryCardHeight)
                                    .width(categoryCardWidth),
                                verticalArrangement = Arrangement.spacedBy(5.dp)
                            ) {
                                activity.thumbnailMdUrl?.loadImageForThisUrl(
                                    Modifier.weight(0.7f).fillMaxWidth()
                                )
                                Text(
                                    text = activity.name ?: "",
                                    color = Color.White,
                                    style = typography.labelSmall,
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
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
        // Like the recently added list, this is rebuilt when the data or currentSelectedLanguage changes.
        val recentlyPlayed = remember(state.currentSelectedLanguage, state.recentlyPlayedSleepData) {
            // Uses the same "Stories" and selected-language filter as the recently added list,
            // applied to recentlyPlayedSleepData.
            state.recentlyPlayedSleepData.filter {
                it.category?.contains("Stories") ?: false &&
                        it.language.toString() == state.currentSelectedLanguage && it.language.toString() == state.currentSelectedLanguage
            }
        }

        if (recentlyPlayed.isNotEmpty()) {
            Column {
                Text(
                    "Recently Played",
                    modifier = Modifier.padding(start = 20.dp),
                    color = Color.White,
                    style = typography.headlineSmall
                )
                SpacerHeight20()
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    items(recentlyPlayed) { activity ->
                        Column(
                            modifier = Modifier
                                .bounceClick { navigateToDetails(activity, "", "music") }
                                .height(categoryCardHeight)
                                .width(categoryCardWidth),
                            verticalArrangement = Arrangement.spacedBy(5.dp)
                        ) {
                            activity.thumbnailMdUrl?.loadImageForThisUrl(
                                Modifier.weight(0.7f).fillMaxWidth()
                            )
                            Text(
                                text = activity.name ?: "",
                                color = Color.White,
                                style = typography.labelSmall,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
                // The trailing 40.dp space appears only when the recently played row is shown.
                SpacerHeight40()
            }
        }
    }

    // One SingleCategorySection is emitted per map entry, in the map's iteration order. Map keys
    // are unique, which meets the lazy list's requirement for unique item keys. The key lets
    // Compose keep each row tied to its category when the map changes.
    val categoryEntries = state.sleepStories.entries.toList()
    items(
        categoryEntries,
        key = { it.key }
    ) { entry ->
        SingleCategorySection(
            category = entry.key,
            activities = entry.value,
            typography = typography,
            categoryCardWidth = categoryCardWidth,
            categoryCardHeight = categoryCardHeight,
            onActivityClicked = {
                navigateToDetails(
                    it, "",
                    entry.key
                )
            },
            seeAllClicked = {
                navigateToSeeAll(entry.key, entry.value)
            }
        )
    }
}
