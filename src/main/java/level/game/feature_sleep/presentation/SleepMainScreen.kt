/*
 * Draws the sleep landing screen with Jetpack Compose. SleepMainScreen works out sizes from
 * levelContext and owns the one piece of local state, a saveable flag for the category overlay. It
 * places SleepMainScreenUI as the single lazy item of LevelScaffold and fades
 * CategorySelectionOverlay over it inside the same Box. SleepMainScreenUI stacks, top to bottom:
 * the header, category chips, three sleep tiles, a recently added row capped at four cards, an
 * optional blog card, a premium banner for non-premium users and a closing banner. Navigation and
 * analytics leave only through the passed lambdas and EventHelper, and SleepUiState and
 * loadingState are only read.
 */
package level.game.feature_sleep.presentation

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import level.game.level_core.components.BlogCard
import level.game.level_core.components.CategoriesSection
import level.game.level_core.components.CategorySelectionOverlay
import level.game.level_core.components.HeaderWithCategories
import level.game.level_core.components.LevelMadeMindfullyBanner
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.components.TopMenu
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.components.VerticalCardsShimmer
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.PageSections
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.performanceTabSelectedBg
import level.game.level_core.components.LevelUserType
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Entry composable for the sleep screen. It turns screen dimensions into the header, tile and card
 * sizes, keeps the overlay open or closed, and passes every navigation callback down to
 * SleepMainScreenUI unchanged, apart from the toggle lambda it builds itself.
 */
@Composable
fun SleepMainScreen(
    eventHelper: EventHelper,
    navigateToSleepMusicScreen: () -> Unit = {},
    navigateToSleepStoriesScreen: () -> Unit = {},
    navigateToSleepMeditationScreen: () -> Unit = {},
    onActivityClicked: (ActivityResponse, String, String) -> Unit = { _, _, _ -> },
    navigateToSearch: (String) -> Unit,
    sleepUiState: SleepUiState,
    onEvent: (SleepEvents) -> Unit = {},
    navigateToDownloads: () -> Unit = {},
    navigateToFavorites: () -> Unit = {},
    loadingState: Map<PageSections, Boolean>,
    bottomPadding: Dp,
    navigateToPayment: () -> Unit,
    seeAllClicked: (String, List<ActivityResponse>) -> Unit,
    navigateToBlogs: (String, String) -> Unit
) {
    val context = levelContext()
    // When the context supplies no typography, the compact set is used, so every text style below
    // always has a value.
    val typography = context.typography ?: levelCompactTypography
    val headerHeight = getHeaderHeight(context.screenHeight)
    // Each sleep category tile is a square one fifth of the screen width. For example, a 400dp
    // wide screen gives 80dp tiles.
    val categoryBoxSize = context.screenWidth * 0.2f
    // Vertical card sizes come from the shared sizing helpers, so this row matches vertical cards
    // elsewhere. The blog height below is computed separately for the blog card.
    val cardHeight = getHeightFor(screenHeight = context.screenHeight, type = ActivityCardType.VERTICAL_CARD)
    val cardWidth = getWidthFor(context.screenWidth, ActivityCardType.VERTICAL_CARD)
    val blogCardHeight = getHeightFor(screenHeight = context.screenHeight, type = ActivityCardType.BLOG_CARD)
    // rememberSaveable keeps the overlay's open state across configuration changes such as
    // rotation, which plain remember would reset to closed.
    val isCategoryOverlayVisible = rememberSaveable {
        mutableStateOf(false)
    }

    // The handler is enabled only while the overlay is shown, so Back first closes the overlay.
    // When the overlay is hidden, Back falls through to the normal back handling.
    BackHandler(enabled = isCategoryOverlayVisible.value) {
        if (isCategoryOverlayVisible.value) {
            isCategoryOverlayVisible.value = false
        }
    }
    // The overlay is declared after the scaffold in the same Box, so it is drawn above the
    // scrolling content rather than pushing it down.
    Box(modifier = Modifier.fillMaxSize()) {
        LevelScaffold(
            backgroundColor = darkBackground,
            title = {
                Text(
                    text = "Sleep",
                    color = Color.White,
                    style = typography.titleMedium
                )
            },
            toolbarColor = Color.Transparent,
            backButtonColor = darkBackground.copy(alpha = .9f),
            onBack = {},
            actions = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    SpacerWidth20()
                    TopMenu(
                        navigateToDownloads = navigateToDownloads,
                        navigateToFavorites = navigateToFavorites
                    )
                    SpacerWidth10()
                }
            },
            content = {
                item {
                    // The whole page is one lazy item, so the list state scrolls it as a single
                    // block. The same sleepUiState is passed both as recentSleepUiState and as
                    // sleepUiState.
                    SleepMainScreenUI(
                        headerHeight = headerHeight,
                        typography = typography,
                        navigateToSleepMusicScreen = navigateToSleepMusicScreen,
                        navigateToSleepStoriesScreen = navigateToSleepStoriesScreen,
                        navigateToSleepMeditationScreen = navigateToSleepMeditationScreen,
                        recentSleepUiState = sleepUiState,
                        categoryBoxSize = categoryBoxSize,
                        onActivityClicked = onActivityClicked,
                        cardHeight = cardHeight,
                        cardWidth = cardWidth,
                        sleepUiState = sleepUiState,
                        navigateToSearch = navigateToSearch,
                        loadingState = loadingState,
                        toggleCategorySelectorVisibility = {
                            isCategoryOverlayVisible.value = !isCategoryOverlayVisible.value
                            if (isCategoryOverlayVisible.value) {
                                // The toggle flips the flag and logs the analytics event only when
                                // the flip opens the overlay. Closing through this toggle, the
                                // overlay's dismiss or Back logs nothing.
                                eventHelper.buttonClickedEvent("All Category", "Sleep")
                            }
                        },
                        navigateToPayment = navigateToPayment,
                        seeAllClicked = seeAllClicked,
                        navigateToBlogs = navigateToBlogs,
                        blogCardHeight = blogCardHeight,
                        eventHelper = eventHelper,
                        onEvent = onEvent
                    )
                }
            },
            lazyState = rememberLazyListState(),
            bottomPadding = bottomPadding
        )
        // Fades the overlay in and out as the flag changes. While hidden, the overlay is not
        // composed at all.
        AnimatedVisibility(
            visible = isCategoryOverlayVisible.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {

            // The overlay shows the same category list as the chips and sends a choice straight to
            // navigateToSearch. Its dismiss only clears the flag.
            CategorySelectionOverlay(
                categories = sleepUiState.sleepCategories,
                navigateToSearch = navigateToSearch,
                typography = typography,
                onDismiss = {
                    isCategoryOverlayVisible.value = false
                }
            )
        }
    }
}

/**
 * Lays out the page content in a fixed vertical order. It reads the UI state and loading map and
 * forwards user actions through the given lambdas; it keeps no state of its own.
 */
@Composable
internal fun SleepMainScreenUI(
    headerHeight: Dp,
    typography: Typography,
    navigateToSleepMusicScreen: () -> Unit,
    navigateToSleepStoriesScreen: () -> Unit,
    navigateToSleepMeditationScreen: () -> Unit = {},
    sleepUiState: SleepUiState,
    categoryBoxSize: Dp,
    onActivityClicked: (ActivityResponse, String, String) -> Unit,
    cardHeight: Dp,
    cardWidth: Dp,
    recentSleepUiState: SleepUiState,
    navigateToSearch: (String) -> Unit,
    loadingState: Map<PageSections, Boolean>,
    toggleCategorySelectorVisibility: () -> Unit = {},
    navigateToPayment: () -> Unit,
    seeAllClicked: (String, List<ActivityResponse>) -> Unit,
    navigateToBlogs: (String, String) -> Unit,
    blogCardHeight: Dp,
    eventHelper: EventHelper,
    onEvent: (SleepEvents) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(darkBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header's search action calls navigateToSearch with an empty string, while the
            // category chips and the overlay pass their own value through the same callback.
            HeaderWithCategories(
                title = "Sleep",
                categories = sleepUiState.sleepCategories,
                headerHeight = headerHeight,
                headerImage = R.drawable.reminder_header,
                typography = typography,
                backgroundColor = darkBackground,
                onSearchClick = {
                    navigateToSearch("")
                },
                searchHint = stringResource(R.string.searchForSleep)
            )
            SpacerHeight10()
            // Choosing a chip goes straight to search with that category. The selector toggle
            // opens the full-screen overlay owned by SleepMainScreen.
            CategoriesSection(
                categories = sleepUiState.sleepCategories,
                onCategorySelected = navigateToSearch,
                typography = typography,
                toggleSelectorVisibility = toggleCategorySelectorVisibility
            )
            SpacerHeight40()
            // Three fixed tiles for music, meditation and stories, each wired to its own
            // navigation lambda.
            SleepCategoriesSection(
                typography = typography,
                navigateToSleepMusicScreen = navigateToSleepMusicScreen,
                navigateToSleepStoriesScreen = navigateToSleepStoriesScreen,
                categoryBoxSize = categoryBoxSize,
                navigateToSleepMeditationScreen = navigateToSleepMeditationScreen
            )
            SpacerHeight40()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Recently Added",
                        style = typography.titleMedium,
                        color = Color.White
                    )
                    // The row below shows at most four cards, so "see all" appears only when there
                    // are more. For example, with 6 items the row shows 4 and "see all" hands on
                    // all 6 under the title "Recently Added".
                    if (recentSleepUiState.recentAddedSleepData.size > 4) {
                        Text(
                            text = "see all",
                            color = Color.White,
                            style = typography.bodySmall,
                            modifier = Modifier.bounceClick {
                                seeAllClicked(
                                    "Recently Added",
                                    recentSleepUiState.recentAddedSleepData
                                )
                            }
                        )
                    }
                }
                SpacerHeight20()
                // A missing ListOfVerticalCards entry counts as not loading, so the real row is
                // drawn unless the map explicitly says true.
                if (loadingState[PageSections.ListOfVerticalCards] ?: false) {
                    VerticalCardsShimmer(cardWidth, cardHeight)
                } else {
                    // The 20dp content padding matches the header row's padding, so the first card
                    // lines up with the "Recently Added" title.
                    LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(15.dp),
                        contentPadding = PaddingValues(horizontal = 20.dp)
                    ) {
                        // take(4) returns the whole list when it holds fewer than four items. With
                        // an empty list the row composes no cards and shows no shimmer.
                        val cards = recentSleepUiState.recentAddedSleepData.take(4)
                        // With a null key, items are keyed by position, so reordering the list
                        // rebinds cards by index.
                        items(
                            count = cards.size,
                            key = null,
                            itemContent = { index ->
                                VerticalActivityCard(
                                    activity = cards[index],
                                    onActivityClicked = {
                                        onActivityClicked(cards[index], "Sleep", "Recently Added")
                                    },
                                    cardHeight = cardHeight,
                                    cardWidth = cardWidth,
                                    typography = typography
                                )
                            },
                        )
                    }
                }
            }
            SpacerHeight40()
            // The blog card appears only when a blog is present and its id is non-empty. A null
            // background colour is passed on as an empty hex string.
            sleepUiState.blog?.let { blog ->
                if (blog.blogId.isNotEmpty()) {
                    BlogCard(
                        onClick = {
                            navigateToBlogs(blog.blogUrl, blog.blogTitle)
                        },
                        height = blogCardHeight,
                        imageUrl = blog.blogThumbnailUrl,
                        typography = typography,
                        title = blog.blogTitle,
                        description = blog.blogDescription,
                        backgroundColorHex = blog.blogBackground ?: "",
                        onShareClicked = {
                            eventHelper.buttonClickedEvent("Share", "Blog", "Sleep")
                            blog.let { onEvent(SleepEvents.OnBlogShared(it)) }
                        },
                        textColor = Color.White,
                        backgroundColor = performanceTabSelectedBg
                    )
                }
            }

            // This local cardHeight hides the parameter of the same name for the rest of the
            // column. The premium banner therefore uses the blog card height, not the vertical
            // card height.
            val context = levelContext()
            val cardHeight = getHeightFor(
                screenHeight = context.screenHeight,
                type = ActivityCardType.BLOG_CARD
            )
            // Premium promotion banner for non-premium users
            if (context.userPremiumStatus.value != LevelUserType.PREMIUM) {
                // The banner image spans the width minus 20dp on each side, with 50dp rounded
                // corners, and tapping it calls navigateToPayment.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    SpacerHeight40()
                    "https://assets.example/images-data/premium_image.png".loadImageForThisUrl(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .clip(RoundedCornerShape(50.dp)),
                        width = context.screenWidth,
                        height = cardHeight,
                        onClick = navigateToPayment
                    )
                    SpacerHeight20()
                }
            }
            // The closing spacer and banner are always shown, whatever the premium status or blog
            // state.
            SpacerHeight40()
            LevelMadeMindfullyBanner()
        }
    }
}

/**
 * One sleep category tile: a rounded coloured square of categoryBoxSize with a 30dp icon centred
 * in it, and the title 10dp below.
 */
@Composable
private fun CategoryItem(
    onClick: () -> Unit,
    color: Color,
    title: String,
    @DrawableRes icon: Int,
    typography: Typography,
    categoryBoxSize: Dp
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {

        // clip comes before background in the chain, so the fill is drawn with 25dp rounded
        // corners. size is last, so the square is exactly categoryBoxSize.
        Box(
            modifier = Modifier
                .clickable(onClick = onClick)
                .clip(RoundedCornerShape(25.dp))
                .background(color)
                .size(categoryBoxSize)
        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = "icon",
                modifier = Modifier
                    .size(30.dp)
                    .align(Alignment.Center)
            )
        }
        Text(
            text = title,
            color = Color.White,
            style = typography.displayMedium
        )
    }
}

/**
 * Renders the "Tune into sound sleep with" heading and the three tiles in the order Music,
 * Meditation, Stories. Each tile has a fixed colour and icon and calls the matching navigation
 * lambda.
 */
@Composable
private fun SleepCategoriesSection(
    typography: Typography,
    navigateToSleepMusicScreen: () -> Unit,
    navigateToSleepStoriesScreen: () -> Unit,
    categoryBoxSize: Dp,
    navigateToSleepMeditationScreen: () -> Unit
) {
    // Only start padding is applied, so the tiles must fit the remaining width. On a 400dp screen,
    // three 80dp tiles plus two 15dp gaps plus 20dp padding take 290dp.
    Column(
        modifier = Modifier
            .padding(start = 20.dp),
        verticalArrangement = Arrangement.spacedBy(space = 20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Tune into sound sleep with",
            color = Color.White,
            style = typography.titleMedium
        )
        // Top alignment keeps the tiles level even when the titles below them differ in height.
        Row(
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.Top
        ) {

            CategoryItem(
                onClick = navigateToSleepMusicScreen,
                color = Color(0xFF481C9C),
                title = "Music",
                icon = R.drawable.explore_music_icon,
                typography = typography,
                categoryBoxSize = categoryBoxSize
            )
            CategoryItem(
                onClick = navigateToSleepMeditationScreen,
                color = Color(0xFF706CFC),
                title = "Meditation",
                icon = R.drawable.explore_meditation_icon,
                typography = typography,
                categoryBoxSize = categoryBoxSize
            )
            CategoryItem(
                onClick = navigateToSleepStoriesScreen,
                color = Color(0xFF0408A0),
                title = "Stories",
                icon = R.drawable.explore_wisdom_icon,
                typography = typography,
                categoryBoxSize = categoryBoxSize
            )
        }
    }
}
