/*
 * Builds the workouts home screen in Jetpack Compose. BodyMainScreen takes card and header sizes
 * from the screen size in levelContext and asks the caller for missing data through onEvent on
 * first composition. It then hands everything to bodyMainScreenUI, which adds each section as its
 * own item of the scaffold's lazy list. The private composables below each draw one section from
 * values taken out of BodyMainScreenState. No navigation happens here directly: each tap is
 * forwarded to one of the navigate callbacks. The only local state is whether the category overlay
 * is visible; the chip row opens it and the overlay closes it.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.feature_body.data.WorkoutCategoryItem
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.states.BodyMainScreenState
import level.game.level_core.components.BlogCard
import level.game.level_core.components.CategoriesSection
import level.game.level_core.components.CategoryCard
import level.game.level_core.components.CategorySelectionOverlay
import level.game.level_core.components.HeaderWithCategories
import level.game.level_core.components.InProgressCard
import level.game.level_core.components.LevelBannerPlaceHolder
import level.game.level_core.components.LevelMadeMindfullyBanner
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.LevelUserType
import level.game.level_core.components.RecommendedForYouCard
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight15
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.components.TextOptionCard
import level.game.level_core.components.TopMenu
import level.game.level_core.components.TopRecommendationsPlaceHolder
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.components.VerticalCardsShimmer
import level.game.level_core.components.WorkoutStatCard
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.PageSections
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.contentColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.exploreWorkoutBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow

import unnamed.levelContext

/**
 * Stateless entry point: data arrives in state and loadingState, and user actions leave through
 * the callbacks, so the caller owns loading and navigation. The screen only decides layout,
 * placeholders and when to show the overlay.
 */
@Composable
fun BodyMainScreen(
    eventHelper: EventHelper,
    navigateToDetails: (ActivityResponse, String) -> Unit,
    navigateToSearch: (String) -> Unit,
    navigateToCategory: (String) -> Unit,
    navigateToSteps: () -> Unit,
    onBack: () -> Unit,
    navigateToDownloads: () -> Unit,
    navigateToFavorites:() -> Unit,
    state: BodyMainScreenState,
    onEvent: (BodySectionEvents) -> Unit,
    navigateToBlogs: (String, String) -> Unit,
    loadingState: Map<PageSections, Boolean>,
    bottomPadding: Dp,
    navigateTo: () -> Unit,
) {
    // levelContext supplies typography, screen width and height, and the user's premium status.
    // Typography falls back to levelCompactTypography when the context provides none, so every
    // child below always receives a non-null Typography.
    val levelContext = levelContext()
    val typography = levelContext.typography ?: levelCompactTypography
    val headerHeight = levelContext.screenHeight.getHeaderHeight()
    // The step tracker takes 11 percent of the screen height, so an 800 dp tall screen gives an 88
    // dp box and a 600 dp screen gives 66 dp.
    val stepsTrackerHeight = levelContext.screenHeight * 0.11f
    // Keyed on Unit, so this runs once each time the screen enters composition, not on every
    // recomposition. Each load is requested only when its data is missing, so returning to the
    // screen with workouts and weekly stats already in state sends no events. The checks read the
    // state passed in at that first composition.
    LaunchedEffect(Unit) {
        if (state.allWorkouts.isEmpty()) {
            onEvent(BodySectionEvents.LoadData)
        }
        if (state.bodyWeeklyStats == null) {
            onEvent(BodySectionEvents.LoadBodyStats)
        }
    }
    // Card sizes are computed here once per recomposition and passed down, so every vertical card
    // row and the category row share the same dimensions for this screen size.
    val cardWidth = levelContext.screenWidth.getWidthFor(
        ActivityCardType.VERTICAL_CARD
    )
    val cardHeight = levelContext.screenHeight.getHeightFor(
        ActivityCardType.VERTICAL_CARD
    )
    val categoryCardWidth = levelContext.screenWidth.getWidthFor(
        ActivityCardType.CATEGORY_CARD
    )
    val categoryCardHeight = levelContext.screenHeight.getHeightFor(
        ActivityCardType.CATEGORY_CARD
    )
    // The list state goes to LevelScaffold as lazyState, so the scaffold owns the scrolling list
    // that bodyMainScreenUI fills with items.
    val listState = rememberLazyListState()
    // True only while the category overlay is shown. The chip row's toggle callback sets it, and
    // the overlay's onDismiss clears it; nothing else changes it.
    var isCategorySelectorVisible by remember { mutableStateOf(false) }

    // The overlay is declared after the scaffold inside the same Box, so it is drawn on top of the
    // list rather than taking space in the layout.
    Box(Modifier, contentAlignment = Alignment.TopStart) {
        LevelScaffold(
            backgroundColor = darkBackground,
            title = { Text("Workouts", color = Color.White, style = typography.headlineSmall) },
            backButtonColor = Color.White,
            toolbarColor = darkBackground.copy(alpha = 0.9f),
            onBack = onBack,
            actions = {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    SpacerWidth20()
                    TopMenu(
                        navigateToDownloads = navigateToDownloads,
                        navigateToFavorites = navigateToFavorites
                    )
                    SpacerWidth10()
                }
            },
            lazyState = listState,
            bottomPadding = bottomPadding,
            content = {
                bodyMainScreenUI(
                    typography = typography,
                    state = state,
                    cardWidth = cardWidth,
                    cardHeight = cardHeight,
                    navigateToDetails = navigateToDetails,
                    headerHeight = headerHeight,
                    stepsTrackerHeight = stepsTrackerHeight,
                    navigateToSearch = navigateToSearch,
                    onEvent = onEvent,
                    categoryCardWidth = categoryCardWidth,
                    categoryCardHeight = categoryCardHeight,
                    navigateToCategory = navigateToCategory,
                    navigateToSteps = navigateToSteps,
                    navigateToBlogs = navigateToBlogs,
                    loadingState = loadingState,
                    toggleSelectorVisibility = { isCategorySelectorVisible = true }
                    , navigateTo = navigateTo
                    , eventHelper = eventHelper
                )
            },
        )
        // AnimatedVisibility drops its content once the fade-out finishes, so the LaunchedEffect
        // inside starts again on every opening. The result is one logged click event each time the
        // overlay appears, not just the first time.
        AnimatedVisibility(
            visible = isCategorySelectorVisible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            LaunchedEffect(Unit) {
                eventHelper.buttonClickedEvent(
                    buttonName = "All Category",
                    screenName = "Body"
                )
            }
            // Picking a level in the overlay is routed to search, the same as picking a chip in
            // the row. The overlay's list has no All entry, unlike the chip row.
            CategorySelectionOverlay(
                onDismiss = { isCategorySelectorVisible = false },
                navigateToSearch = navigateToSearch,
                categories = listOf("Beginner", "Intermediate", "Advanced"),
                typography = typography
            )
            }
        }
    }

/**
 * Horizontal row of workout category cards, each 15 dp apart with 20 dp side insets. The heading
 * is drawn only when there is at least one category, but the 20 dp spacer and the LazyRow are
 * always composed. An empty list therefore still leaves some vertical space. A tap passes the
 * tapped card's category string to navigateToCategoryDetails.
 */
@Composable
private fun ExploreSection(
    categories: List<WorkoutCategoryItem>,
    typography: Typography = levelCompactTypography,
    navigateToCategoryDetails: (String) -> Unit,
    categoryCardWidth: Dp,
    categoryCardHeight: Dp
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (!categories.isEmpty()) {
            Text(
                text = "Explore Workouts",
                style = typography.headlineSmall,
                color = Color.White,
                modifier = Modifier.padding(start = 20.dp)
            )
        }
        SpacerHeight20()
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            itemsIndexed(categories) { _, category ->
                CategoryCard(
                    category = category,
                    onSingleTap = {
                        navigateToCategoryDetails(it.category)
                    },
                    width = categoryCardWidth,
                    height = categoryCardHeight,
                    typography = typography
                )
            }
        }
    }
}

/**
 * One titled horizontal row of vertical activity cards. The title row appears only for a non-empty
 * activities list, while the vertical padding, the 20 dp spacer and the LazyRow are composed
 * regardless. The clicked activity goes straight to navigateToDetails, and the caller adds any
 * extra argument.
 */
@Composable
private fun SingleCategoryRow(
    category: String,
    activities: List<ActivityResponse>,
    typography: Typography,
    navigateToDetails: (ActivityResponse) -> Unit,
    cardHeight: Dp,
    cardWidth: Dp,
) {
    val levelContext = levelContext()
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (activities.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = category,
                    style = levelCompactTypography.headlineSmall,
                    color = Color.White
                )
            }
        }
        Spacer(modifier = Modifier.height(20.dp))
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            items(activities) { activity ->
                VerticalActivityCard(
                    cardWidth = cardWidth,
                    cardHeight = cardHeight,
                    activity = activity,
                    typography = typography,
                    onActivityClicked = {
                        navigateToDetails(it)
                    }
                )
            }
        }
    }
}

/**
 * Chip row of difficulty filters. It highlights the chip whose text equals selectedState and
 * reports taps through onStateSelected. The list is remembered, so it is built on first
 * composition and kept across recompositions. A selectedState that matches no entry leaves every
 * chip unselected.
 */
@Composable
fun StatesSelectionSection(onStateSelected: (String) -> Unit, selectedState: String) {
    val states = remember { mutableListOf("All", "Beginner", "Intermediate", "Advanced") }
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ) {
        items(states) { state ->
            TextOptionCard(
                text = state,
                isSelected = state == selectedState,
                onClick = {
                    onStateSelected(it)
                }
            )
        }
    }
}

/**
 * One column of the weekly stats panel: the number on top in the bold font at 30 sp, and the label
 * centred below with a 10 dp gap. Labels carry their own line breaks, and the 20 sp line height
 * keeps two-line labels compact.
 */
@Composable
private fun StatsItem(modifier: Modifier, stat: String, count: Int, typography: Typography) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = count.toString(),
            color = Color.White,
            fontSize = 30.sp,
            fontFamily = FontFamily(Font(level.game.level_resources.R.font.bold))
        )
        Text(
            text = stat,
            color = Color.White,
            lineHeight = 20.sp,
            textAlign = TextAlign.Center,
            style = typography.titleSmall
        )
    }
}

/**
 * Weekly stats panel with two equally weighted columns split by a white divider. Only the first
 * entry of stats.data is read. When data is null the row stays empty, and only the padded, rounded
 * gradient box is drawn.
 */
@Composable
private fun StatsSection(
    stats: ActivityWeeklyStats,
    typography: Typography = levelCompactTypography
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(
                Brush.verticalGradient(
                    listOf(
                        darkBackground,
                        Color(0xFF07039B),
                        darkBackground
                    )
                )
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Height IntrinsicSize.Min makes the row exactly as tall as its tallest child. This lets
        // the VerticalDivider span that height instead of expanding without limit or collapsing to
        // nothing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            darkBackground,
                            Color(0xFF07039B),
                            darkBackground
                        )
                    )
                )
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            stats.data?.let { data ->
                StatsItem(
                    modifier = Modifier.weight(1f),
                    stat = "Workouts\nCompleted",
                    count = data[0].completedCount,
                    typography
                )
                VerticalDivider(
                    thickness = 2.dp,
                    color = Color.White
                )
                // The count converts timeSpent with integer division. So 150 shows as 2, 59 or
                // less shows as 0, and an empty string shows 0 without being parsed.
                StatsItem(
                    modifier = Modifier.weight(1f),
                    stat = "Time spent\n(in minutes)",
                    // timeSpent is given in seconds
                    count = if (data[0].timeSpent.isNotEmpty()) data[0].timeSpent.toInt()/60 else 0,
                    typography
                )
            }
        }
    }
}

/**
 * Tappable card that opens the step tracker. It shows a fixed image, two lines of text and a
 * yellow arrow on one row.
 */
@Composable
private fun StepTrackerBox(
    boxHeight: Dp,
    navigateToSteps: () -> Unit,
    typography: Typography
) {
    // Modifier order matters here. Padding comes before clip, border and background, so the 20 dp
    // side margins stay outside the rounded card. Clickable comes last, so only the clipped card
    // area reacts to taps and its ripple follows the rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(boxHeight)
            .padding(horizontal = 20.dp)
            .clip(RoundedCornerShape(20.dp))
            .border(2.dp, darkBorder, RoundedCornerShape(20.dp))
            .background(activityCardBackgroundColor, RoundedCornerShape(20.dp))
            .clickable { navigateToSteps() },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            SpacerWidth10()
            // The image is fixed at 100 dp square, and FillBounds stretches the drawable to
            // exactly that square whatever its aspect ratio.
            Image(
                painterResource(id = level.game.level_resources.R.drawable.steps_banner_image),
                contentDescription = "",
                modifier = Modifier.size(100.dp),
                contentScale = ContentScale.FillBounds
            )
            SpacerWidth10()
            Column(
                modifier = Modifier.padding(
                    vertical = 10.dp
                ).fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text("Step Tracker", color = Color.White, fontSize = 14.sp, fontFamily = FontFamily(Font(level.game.level_resources.R.font.bold)))
                SpacerHeight5()
                Text("Keep a Track of your\ndaily activity", color = Color.White, lineHeight = 16.sp,
                    style = typography.bodySmall)
            }
            // This box takes the rest of the row's width, so aligning the arrow to CenterEnd pins
            // it to the card's right edge, 10 dp in.
            Box(
                modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(end = 10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    painter = painterResource(level.game.level_resources.R.drawable.ic_arrow_right),
                    contentDescription = "",
                    modifier = Modifier.size(40.dp).align(Alignment.CenterEnd),
                    tint = levelYellow,
                )
            }
        }
    }
}

/**
 * Adds the sections to the scaffold's lazy list in a fixed order: header, level chips, weekly
 * stats, explore row, step tracker, previous sessions, series row, highlighted blog,
 * recommendations, banner placeholder, premium banner and footer banner. Each section is its own
 * item, so sections off screen are not composed. Sections tied to a PageSections key show a
 * placeholder while loadingState holds true for that key.
 */
private fun LazyListScope.bodyMainScreenUI(
    typography: Typography,
    state: BodyMainScreenState,
    cardWidth: Dp,
    cardHeight: Dp,
    navigateToDetails: (ActivityResponse, String) -> Unit,
    headerHeight: Dp,
    stepsTrackerHeight: Dp,
    navigateToSearch: (String) -> Unit,
    onEvent: (BodySectionEvents) -> Unit,
    categoryCardWidth: Dp,
    categoryCardHeight: Dp,
    navigateToCategory: (String) -> Unit,
    navigateToSteps: () -> Unit,
    navigateToBlogs: (String, String) -> Unit,
    loadingState: Map<PageSections, Boolean>,
    toggleSelectorVisibility: () -> Unit,
    navigateTo: () -> Unit,
    eventHelper: EventHelper,
) {
    item {
        // The header's category labels come from string resources, so they follow the app's
        // locale. The search tap opens search with an empty string, unlike the chip row, which
        // passes the chosen chip.
        HeaderWithCategories(
            headerImage = level.game.level_resources.R.drawable.body_main_screen_header,
            headerHeight = headerHeight,
            title = "Workouts",
            typography = typography,
            categories = listOf(
                stringResource(level.game.level_resources.R.string.yoga),
                stringResource(level.game.level_resources.R.string.hiit),
                stringResource(
                    level.game.level_resources.R.string.workout
                )
            ),
            backgroundColor = darkBackground,
            onSearchClick = { navigateToSearch("") },
        )
    }
    item {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SpacerHeight10()
            val categories = listOf("All", "Beginner", "Intermediate", "Advanced")
            // Selecting a chip sends its text to navigateToSearch. The toggle callback is what
            // sets isCategorySelectorVisible in BodyMainScreen and opens the overlay.
            CategoriesSection(
                Modifier.padding(start = 15.dp),
                categories,
                onCategorySelected = {selected ->
                    navigateToSearch(selected)
                },
                toggleSelectorVisibility,"All", typography = typography, false)
        }
    }
    item {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SpacerHeight20()
            Text(
                text = "This week",
                modifier = Modifier.padding(start = 20.dp, top = 20.dp),
                color = Color.White,
                style = typography.headlineSmall
            )
            SpacerHeight20()
            // A map lookup returns null for an absent key, so comparing with true treats a missing
            // entry as not loading. While loading, WorkoutStatCard fills the slot. After loading,
            // the panel appears only when bodyWeeklyStats is non-null; otherwise just the heading
            // remains.
            if (loadingState[PageSections.WorkoutStatCard] == true) {
                WorkoutStatCard()
            }
            else {
                state.bodyWeeklyStats?.let { stats ->
                    StatsSection(stats, typography)
                }
            }
        }
    }
    item {
        SpacerHeight20()
    }
    item {
    // Categories come straight from state. An empty list leaves only the spacer and an empty row
    // from ExploreSection.
    val categories = state.workoutCategories
    ExploreSection(categories, typography, { selectedCategoryName ->
        navigateToCategory(selectedCategoryName)
    }, categoryCardWidth, categoryCardHeight)
    }
    item {
        SpacerHeight20()
    }
    item {
        // boxHeight is the 11 percent figure from BodyMainScreen, so the card grows with screen
        // height while its 100 dp image stays fixed.
        StepTrackerBox(
            boxHeight = stepsTrackerHeight,
            navigateToSteps = navigateToSteps,
            typography
        )
    }
    item {
        SpacerHeight20()
    }
    item {
        // The whole section appears when either the incomplete series list or the continue-playing
        // list has entries. The row itself draws one InProgressCard per incomplete series entry.
        if (state.inCompleteSeries.isNotEmpty() || state.continuePlayingWorkouts.isNotEmpty()) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Previous Sessions",
                    style = typography.headlineSmall,
                    color = Color.White,
                    modifier = Modifier.padding(start = 20.dp)
                )
                SpacerHeight20()
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(15.dp)
                ) {
                    // contentType is each entry's runtime class, so the lazy row reuses item
                    // compositions only between entries of the same class.
                    items(
                        count = state.inCompleteSeries.size,
                        contentType = { index ->
                            state.inCompleteSeries[index]::class.java
                        }
                    ) { index ->
                        InProgressCard(
                            item = state.inCompleteSeries[index],
                            width = cardWidth,
                            height = cardHeight,
                            typography = typography
                        ) {
                            // Every details navigation on this screen passes "View Details" as the
                            // second argument, whether from previous sessions, the series row or
                            // recommendations.
                            navigateToDetails(it, "View Details")
                        }
                    }
                }
                SpacerHeight15()
            }
        }
    }
    // While the vertical cards are loading, a shimmer stands in for the series row. Once loading
    // ends, the real row replaces it.
    if (loadingState[PageSections.ListOfVerticalCards] == true) {
        item {
            VerticalCardsShimmer(cardWidth, cardHeight)
        }
    }
    else {
        if(state.allWorkouts != null) {
            item {
                // Takes the first group whose category is exactly "Series". With no match the row
                // gets an empty list and is drawn without its title.
                val seriesWorkouts = state.allWorkouts.firstOrNull { it.category == "Series" }?.workouts ?: listOf()
                SingleCategoryRow(
                    category = "Series",
                    activities = seriesWorkouts,
                    typography = typography,
                    cardHeight = cardHeight,
                    cardWidth = cardWidth,
                    navigateToDetails = {
                        navigateToDetails(it, "View Details")
                    }
                )
            }
        }
    }
    // The blog item is added only when highlightedSection is non-null. With an empty data list the
    // item is still added but shows only its spacer.
    state.highlightedSection?.let { highlightedBlogSection ->
        item {
            val levelContext = levelContext()
            // The height is remembered, so it is computed when the item first composes and kept
            // while the item stays in composition.
            val blogCardHeight = remember {
                mutableStateOf(levelContext.screenHeight.getHeightFor(ActivityCardType.BLOG_CARD))
            }
            SpacerHeight20()
            if (highlightedBlogSection.data.isNotEmpty()) {
                // Only the first entry of the section is shown, and every field, including the
                // share payload, comes from that same entry. Sharing logs a click event first and
                // then sends OnBlogShared.
                BlogCard(
                    height = blogCardHeight.value,
                    imageUrl = highlightedBlogSection.data[0].blogThumbnailUrl,
                    backgroundColor = exploreWorkoutBackground,
                    textColor = contentColor,
                    typography = typography,
                    onClick = {
                        navigateToBlogs(
                            highlightedBlogSection.data[0].blogId,
                            highlightedBlogSection.data[0].blogUrl
                        )
                    },
                    title = highlightedBlogSection.data[0].blogTitle,
                    description = highlightedBlogSection.data[0].blogDescription,
                    backgroundColorHex = highlightedBlogSection.data[0].blogBackground ?: "",
                    onShareClicked = {
                        eventHelper.buttonClickedEvent("Share", "Blog", "Body")
                        onEvent(BodySectionEvents.OnBlogShared(highlightedBlogSection.data[0]))
                    }
                )
                SpacerHeight30()
            }
        }
    }
    // While loading, a placeholder takes this slot. Otherwise the card receives the recommendation
    // list exactly as it is in state, even when that list is empty.
    if (loadingState[PageSections.TopRecommendations] == true) {
        item {
            TopRecommendationsPlaceHolder()
        }
    }
    else {
        item {
            RecommendedForYouCard(state.recommendedWorkouts, typography, onNavigateToDetails = {
                navigateToDetails(it, "View Details")
            })
        }
    }
    item {
        LevelBannerPlaceHolder()
    }
    // The premium image is shown for every premium status except PREMIUM. Its height reuses the
    // blog card height for this screen size. Both the clickable modifier and the image's own
    // onClick call navigateTo.
    item {
        val levelContext = levelContext()
        val blogCardsHeight = levelContext.screenHeight.getHeightFor(ActivityCardType.BLOG_CARD)
        if (levelContext.userPremiumStatus.value != LevelUserType.PREMIUM) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SpacerHeight40()
                "https://cdn.example/images-data/premium_image.png".loadImageForThisUrl(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { navigateTo() }
                        .padding(horizontal = 20.dp)
                        .clip(RoundedCornerShape(50.dp)),
                    levelContext.screenWidth,
                    height = blogCardsHeight,
                    onClick = {
                        navigateTo()
                    }
                )
                SpacerHeight40()
            }
        }
    }
    item {
        SpacerHeight20()
    }
    // This is the last item added, so the made-mindfully banner always closes the list below every
    // other section.
    item {
        LevelMadeMindfullyBanner(typography = typography)
    }
}
