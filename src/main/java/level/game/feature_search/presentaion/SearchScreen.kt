/*
 * Renders a search screen with a header image, a search field, a fading list of suggestions that
 * highlights the typed query, category chips grouped into up to three lists, and a results area.
 * The results area switches between a loading spinner, an empty state, a no-results message, and
 * horizontal rows of activity cards grouped by key. SearchScreen holds the only local state,
 * whether suggestions are visible, and passes a setter for it down to searchScreenContent, which
 * adds the lazy list items inside LevelScaffold. The query, results, suggestions, loading flag and
 * selected category all arrive as parameters, and user actions leave through callbacks, so the
 * screen only changes when the caller supplies new values. Focus is cleared when a category or
 * suggestion is picked, when the field's clear action runs, and when the screen leaves
 * composition.
 */
package level.game.feature_search.presentaion

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner

import coil.compose.AsyncImage
import coil.request.ImageRequest

import kotlin.math.max
import kotlin.math.min

import level.game.level_core.components.CustomTextField
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.clearFocusOnKeyboardDismiss
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Draws one category as a rounded, bordered pill. A tap passes the category's own label to
 * onClick, so callers receive the text rather than a position.
 */
@Composable
fun CategoryBox(
    category: String,
    onClick: (String) -> Unit
) {
    Box(
        modifier = Modifier
            .bounceClick { onClick(category) }
            .clip(RoundedCornerShape(20.dp))
            .background(color = activityCardBackgroundColor, shape = RoundedCornerShape(20.dp))
            .border(
                width = 1.5.dp,
                color = darkBorder,
                shape = RoundedCornerShape(20.dp)
            )
    ) {
        Text(
            text = category,
            modifier = Modifier.padding(10.dp),
            style = levelCompactTypography.bodySmall,
            color = Color.White
        )
    }
}

/**
 * Draws each hint as a tappable row, with the part that matches searchText in the light font and
 * the rest in bold. Matching ignores case, but the middle piece is drawn from searchText itself.
 * So for the hint "Search1" and the query "SEA", the row shows "SEA" followed by "rch1", and the
 * case follows the query rather than the hint.
 */
@Composable
fun SearchHintColumn(
    searchText: String,
    hints: List<String> = listOf("Search", "Search1", "Search2", "Search1"),
    onSuggestionSelected: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 20.dp,
                top = 30.dp,
                end = 20.dp
            )
            .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 20.dp, bottomStart = 20.dp))
            .background(activityCardBackgroundColor)
            .border(
                width = 1.dp,
                color = purpleIconColor,
                shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 20.dp, bottomStart = 20.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The index is used only to add 30dp above the first row and 10dp below the last row. The
        // spacing then sits at the edges of the card and is not repeated between rows.
        hints.forEachIndexed { index, hint ->
            // Locate the search text within the hint
            val searchLower = searchText.lowercase()
            val hintLower = hint.lowercase()
            // indexOf returns -1 when the query does not occur and 0 for an empty query. For the
            // hint "Search2" and the query "rch", matchedIndex is 3, giving the prefix "Sea", the
            // middle "rch" and the suffix "2".
            val matchedIndex = hintLower.indexOf(searchLower)

            // Clamping to 0 keeps the prefix substring valid. With no match the prefix and middle
            // are both empty and endIndex stays 0, so the whole hint is drawn as the bold suffix.
            val startIndex = max(matchedIndex, 0)

            // The whole row is clickable and reports the hint's original text, not the lowercased
            // copy used for matching.
            Row(
                modifier = Modifier
                    .clickable { onSuggestionSelected(hint) }
                    .padding(
                        top = if (index == 0) 30.dp else 0.dp,
                        bottom = if (index == hints.lastIndex) 10.dp else 0.dp
                    )
                    .background(activityCardBackgroundColor)
                    .fillMaxWidth()
                    .padding(
                        vertical = 15.dp
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The search drawable appears once something is typed. The level_player_timer
                // drawable is used while the query is empty.
                Icon(
                    painter = if (!searchText.isEmpty()) painterResource(id = R.drawable.ic_search) else painterResource(
                        id = R.drawable.level_player_timer
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 20.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .size(20.dp),
                    tint = Color.White
                )
                // weight(1f) gives the three text pieces the width left after the icon and its
                // padding.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Before matched substring
                    Text(
                        text = hint.substring(0, startIndex),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.bold))
                    )

                    // Matched substring
                    Text(
                        text = if (matchedIndex >= 0) searchText else "",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.light))
                    )

                    // After matched substring
                    val endIndex = if (matchedIndex >= 0) startIndex + searchText.length else startIndex
                    // The suffix is drawn only when endIndex falls inside 0..hint.length-1, which
                    // also keeps substring in range. For "Search1" with query "sea", startIndex is
                    // 0 and endIndex is 3, so the suffix is "rch1". A query that reaches the
                    // hint's end draws no suffix.
                    if (endIndex in 0..<hint.length) {
                        Text(
                            text = hint.substring(endIndex, hint.length),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.bold))
                        )
                    }
                }
            }
        }
    }
}

// helper functions
private fun LazyListScope.searchScreenContent(
    headerHeight: Dp,
    onActivityClicked: (ActivityResponse) -> Unit,
    selectedCategory: String,
    areSearchSuggestionsVisible: Boolean,
    categories: List<String>,
    onCategorySelected: (String) -> Unit,
    deselectCategory: (String) -> Unit,
    searchQuery: String,
    typography: Typography,
    onSearch: (String) -> Unit,
    focusRequester: FocusRequester,
    saveSearchQueryLocally: () -> Unit,
    focusManager: FocusManager,
    toggleSearchSuggestions: (Boolean) -> Unit,
    searchSuggestions: List<String>,
    isLoading: Boolean,
    searchResults: Map<String, List<ActivityResponse>>,
    cardWidth: Dp,
    cardHeight: Dp
) {
    // batchEnd1 is the size of each category list and is never below 4. With 10 categories it is
    // max(4, 3) = 4, giving slices 0..3, 4..7 and 8..9. With 20 categories it is max(4, 6) = 6,
    // giving 0..5, 6..11 and 12..17, and two categories are left over.
    val batchEnd1 = max(4, categories.size / 3)

    // These lists are vars because leftover categories may be appended below. Here += builds a new
    // list rather than changing categories.
    var row1: List<String> =
        categories.slice(0 until min(categories.size, batchEnd1))

    // The second slice stays empty when the first already holds every category, for example with 3
    // categories and batchEnd1 of 4.
    var row2: List<String> =
        if (batchEnd1 < categories.size) categories.slice(
            batchEnd1 until min(
                categories.size,
                (batchEnd1 * 2)
            )
        ) else emptyList()

    // The third slice is empty unless more than 2 × batchEnd1 categories exist. For example, 8
    // categories give two lists of 4 and an empty third list.
    val row3: List<String> =
        if ((batchEnd1 * 2) < categories.size) categories.slice(
            (batchEnd1 * 2) until min(
                categories.size,
                (batchEnd1 * 3)
            )
        ) else emptyList()

    // Categories left over past the three slices are appended to the first lists
    if (categories.size > batchEnd1 * 3 && categories.size % 3 == 2) {
        // Leftovers occur only when size exceeds 3 × batchEnd1, which forces batchEnd1 = size / 3,
        // so exactly size % 3 items remain. With 20 categories, index 18 goes to row1 and index 19
        // goes to row2. With 19 categories, only index 18 goes to row1. Every category therefore
        // ends up in some list.
        row1 += categories[categories.size - 2]
        row2 += categories.last()
    } else if (categories.size > batchEnd1 * 3 && categories.size % 3 == 1) {
        row1 += categories.last()
    }

    // Each inner list becomes one Column item in the LazyRow below. Chips in a list stack
    // vertically, and the lists sit side by side and scroll horizontally.
    val categoryRowContainer = listOf(row1, row2, row3)
    // This first lazy item overlays the header, search area and category area in one Box. Each
    // part is placed by top padding measured from half the header height, so changing headerHeight
    // moves all of them together.
    item {
        Box {
            HeaderWithGradient(
                image = R.drawable.search_screen_header,
                gradientColor = darkBackground,
                height = headerHeight
            )

            // The search area starts 10dp below the header's midpoint. The suggestions column is
            // drawn first and the text field after it, so the field sits over the suggestions' top
            // padding. Typing deselects any selected category, shows the suggestions and calls
            // onSearch with the new text. The clear action saves the query locally and drops
            // focus.
            Box(
                modifier = Modifier.padding(
                    start = 0.dp, top = (headerHeight / 2) + 10.dp, end = 0.dp, bottom = 0.dp
                )
            ) {
                // Suggestions fade in and out over 500ms whenever areSearchSuggestionsVisible
                // changes. Typing sets the flag to true, and it goes back to false only when a
                // suggestion is picked.
                AnimatedVisibility(
                    visible = areSearchSuggestionsVisible,
                    enter = fadeIn(animationSpec = tween(durationMillis = 500, easing = LinearOutSlowInEasing)),
                    exit = fadeOut(animationSpec = tween(durationMillis = 500, easing = LinearOutSlowInEasing))
                ) {
                    // Picking a suggestion clears focus and hides the suggestions first, then
                    // searches with the suggestion text. The query shown is therefore replaced by
                    // whatever the caller feeds back for that search.
                    SearchHintColumn(searchQuery, searchSuggestions) { suggestion ->
                        focusManager.clearFocus()
                        toggleSearchSuggestions(false)
                        onSearch(suggestion)
                    }
                }

                // Search field
                CustomTextField(
                    modifier = Modifier
                        .clearFocusOnKeyboardDismiss()
                        .focusRequester(focusRequester)
                        .padding(
                            start = 20.dp,
                            top = 10.dp,
                            end = 20.dp,
                            bottom = 20.dp
                        )
                        .height(50.dp),
                    onFocusStateChanged = { state ->
                        if (state.isFocused) Log.e("SearchTextField", "Focused")
                    },
                    typography = typography,
                    text = searchQuery,
                    onTextChange = { text ->
                        if (selectedCategory.isNotEmpty()) deselectCategory(selectedCategory)
                        toggleSearchSuggestions(true)
                        onSearch(text)
                    },
                    clearSearchValue = {
                        saveSearchQueryLocally()
                        focusManager.clearFocus()
                    }
                )
            }

            // Selected category chip, or the category rows
            if (selectedCategory.isNotEmpty() && !areSearchSuggestionsVisible) {
                // The selected-category chip appears only when a category is selected and the
                // suggestions are hidden. The chip and the category LazyRow use the same offset of
                // 85dp below the header midpoint, so they take turns filling one slot.
                Box(
                    modifier = Modifier
                        .padding(start = 20.dp, top = (headerHeight / 2) + 85.dp)
                        .background(
                            color = purpleIconColor,
                            shape = RoundedCornerShape(20.dp)
                        )
                        .clip(RoundedCornerShape(20.dp))
                ) {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = selectedCategory,
                            color = Color.White,
                            style = levelCompactTypography.bodySmall,
                            modifier = Modifier
                        )
                        // The clear icon passes the currently selected category to
                        // deselectCategory.
                        Icon(
                            imageVector = Icons.Default.Clear,
                            contentDescription = "close",
                            tint = Color.White,
                            modifier = Modifier
                                .bounceClick { deselectCategory(selectedCategory) }
                                .size(20.dp)
                        )
                    }
                }
            } else if (!areSearchSuggestionsVisible) {
                // The category lists appear only when nothing is selected and the suggestions are
                // hidden. While suggestions are visible, neither the chip nor the category lists
                // are composed.
                LazyRow(
                    modifier = Modifier.padding(
                        top = (headerHeight / 2) + 85.dp
                    ),
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // An empty list still becomes an item holding an empty Column. With 8
                    // categories, the third slot is empty but still adds 10dp of spacing after the
                    // second list.
                    categoryRowContainer.forEach { batch ->
                        item {
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.spacedBy(10.dp)
                            ) {
                                batch.forEach { category ->
                                    CategoryBox(category, onCategorySelected)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // The second lazy item places a 30dp spacer, then exactly one state, checked in this order.
    // Loading takes priority over everything else. Next comes an empty query with no results, then
    // a query with no results, and finally any non-empty results, which are shown even when the
    // query is empty.
    item {
        SpacerHeight30()

        // Show loading indicator
        if (isLoading) {
            Box(
                modifier = Modifier
                    .background(darkBackground)
                    .fillMaxSize()
            ) {
                // The spinner is pushed 100dp down inside a full-size dark box, so it sits below
                // the category area rather than over it.
                CircularProgressIndicator(
                    color = Color.White,
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 100.dp,
                            end = 0.dp,
                            bottom = 0.dp
                        )
                        .size(100.dp)
                        .align(Alignment.Center)
                )
            }
        } else if (searchQuery.isEmpty() && searchResults.isEmpty()) {
            // This branch runs only before anything has been searched or selected, when both the
            // query and the results are empty.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = 0.dp,
                        top = 100.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    ),
                contentAlignment = Alignment.Center
            ) {
                Box(modifier = Modifier.align(Alignment.Center)) {
                    EmptySearchComposable(modifier = Modifier, typography = typography)
                }
            }
        } else if (searchQuery.isNotEmpty() && searchResults.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = 0.dp,
                        top = 100.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
            ) {
                NoSearchResultsComposable(
                    typography,
                    modifier = Modifier.align(alignment = Alignment.Center)
                )
            }
        } else if (searchResults.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = 15.dp
                    )
                    .navigationBarsPadding()
                    .background(darkBackground),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Map iteration order decides the order of the result groups on screen.
                searchResults.forEach { entry ->
                    if (!searchResults[entry.key].isNullOrEmpty()) {
                        // Keys that map to an empty list are skipped above, so no heading is drawn
                        // for a group without activities. The elvis fallback only satisfies the
                        // nullable lookup.
                        val items = searchResults[entry.key] ?: emptyList()
                        // Every card tap in any group first calls saveSearchQueryLocally, then
                        // forwards the activity to the caller.
                        SearchItems(
                            searchCategory = entry.key,
                            activities = items,
                            cardHeight = cardHeight,
                            cardWidth = cardWidth,
                            typography = typography,
                            onActivityClicked = { activity ->
                                saveSearchQueryLocally()
                                onActivityClicked(activity)
                            })
                    }
                }
            }
        }
    }
}

/**
 * Shows one group as a titled, horizontally scrolling row of cards. Every card gets the same size
 * from the caller and the same padding and spacing.
 */
@Composable
private fun SearchItems(
    searchCategory: String,
    activities: List<ActivityResponse>,
    cardHeight: Dp,
    cardWidth: Dp,
    typography: Typography,
    onActivityClicked: (ActivityResponse) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = searchCategory,
            modifier = Modifier
                .padding(
                    start = 20.dp, top = 0.dp, end = 0.dp, bottom = 0.dp
                ),
            color = Color.White,
            style = typography.titleMedium
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // For each index, an ItemContent is built from the full activity list, the click
            // callback, the card size and the typography. It is then invoked with that index
            // inside the LazyRow item scope.
            items(activities.size) { index ->
                with(ItemContent(activities, onActivityClicked, cardHeight, cardWidth, typography)) { invoke(index) }
            }
        }
    }
}
// main function
@Composable
fun SearchScreen(
    categories: List<String>,
    searchQuery: String,
    searchResults: Map<String, List<ActivityResponse>>,
    onSearch: (String) -> Unit,
    saveSearchQueryLocally: () -> Unit,
    searchSuggestions: List<String>,
    onCategorySelected: (String) -> Unit,
    deselectCategory: (String) -> Unit,
    selectedCategory: String,
    isLoading: Boolean,
    onBack: () -> Unit,
    onActivityClicked: (ActivityResponse) -> Unit,
    showKeyboard: Boolean = true,
) {
    // remember keeps one FocusRequester across recompositions. It is handed down and attached to
    // the search field's modifier.
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // This flag is the only state the screen owns. The content lambda changes it through
    // toggleSearchSuggestions, and it controls both the suggestion fade and whether the category
    // area is shown.
    var areSearchSuggestionsVisible by remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current

    // onDispose runs when the screen leaves composition or the lifecycle owner changes. It drops
    // focus from the search field at that point.
    DisposableEffect(lifecycleOwner) {
        onDispose {
            focusManager.clearFocus()
        }
    }

    LaunchedEffect(showKeyboard) {
    }

    val context = levelContext()
    // Card sizes come from the screen dimensions for the vertical card type. They are computed
    // once per composition here and passed to every result row.
    val cardHeight = getHeightFor(context.screenHeight, ActivityCardType.VERTICAL_CARD)
    val cardWidth = getWidthFor(context.screenWidth, ActivityCardType.VERTICAL_CARD)
    val listState = rememberLazyListState()
    val headerHeight = getHeaderHeight(context.screenHeight)
    // When the context provides no typography, levelCompactTypography is used, and that choice
    // flows to the title, the field and the result headings.
    val typography: Typography = context.typography ?: levelCompactTypography

    // The scaffold receives the content as a lambda on LazyListScope, which searchScreenContent
    // extends, together with listState. Category selection is wrapped so it also clears focus
    // after calling onCategorySelected.
    LevelScaffold(
        backgroundColor = darkBackground,
        title = {
            Text(
                text = "Search",
                color = Color.White,
                style = typography.titleMedium
            )
        },
        backButtonColor = Color.White,
        toolbarColor = darkBackground,
        onBack = { onBack() },
        content = {
            searchScreenContent(
                headerHeight = headerHeight,
                onActivityClicked = onActivityClicked,
                selectedCategory = selectedCategory,
                areSearchSuggestionsVisible = areSearchSuggestionsVisible,
                categories = categories,
                onCategorySelected = {
                    onCategorySelected(it)
                    focusManager.clearFocus()
                },
                deselectCategory = deselectCategory,
                searchQuery = searchQuery,
                typography = typography,
                onSearch = onSearch,
                focusRequester = focusRequester,
                saveSearchQueryLocally = saveSearchQueryLocally,
                focusManager = focusManager,
                toggleSearchSuggestions = { areSearchSuggestionsVisible = it },
                searchSuggestions = searchSuggestions,
                isLoading = isLoading,
                searchResults = searchResults,
                cardWidth = cardWidth,
                cardHeight = cardHeight
            )
        },
        lazyState = listState,
        bottomPadding = 0.dp
    )
}
