/*
 * Builds the sleep music screen as one scrolling list: a header image, optional "Recently Added"
 * and "Recently Played" rows, a "Recommended for you" row, a "Top played" column and a closing
 * spacer. SleepMusicScreen reads typography, screen size and premium status from levelContext,
 * sizes the cards, splits state.sleepMusic data by its "topFive" and "allMusic" keys, and passes
 * everything to sleepMusicScreenContent. That LazyListScope extension emits the list items in a
 * fixed order. Small private wrappers turn the three-argument details callback and the
 * two-argument see-all callback into the one- or zero-argument lambdas the sections take. The
 * recent rows and recommended cards are built by helper objects that get the same arguments and
 * are then invoked with the current scope.
 */
package level.game.feature_sleep.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkGray
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.secondaryContainer
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Every parameter has a default, so the screen can be composed with no arguments and then shows
 * only the header, the two section titles and spacers. Navigation is done only through the
 * callbacks, never directly.
 */
@Composable
fun SleepMusicScreen(
    state: SleepUiState = SleepUiState(),
    navigateToDetails: (activityResponse: ActivityResponse, type: String, category: String) -> Unit = { _, _, _ ->
    },
    onBack: () -> Unit = {},
    navigateToSeeAll: (category: String, items: List<ActivityResponse>) -> Unit = { category, items -> },
) {
    val levelCtx = levelContext()
    // When the context supplies no typography, levelCompactTypography is used. The recommended
    // title below always uses levelCompactTypography.
    val typography = levelCtx.typography ?: levelCompactTypography
    val headerImageHeight = getHeaderHeight(levelCtx.screenHeight)
    val lazyListState = rememberLazyListState()

    // Vertical-card sizes are used by the recent rows and the recommended row; rectangle-card
    // sizes are used only by the "Top played" column. All four are derived from screen dimensions
    // on each composition of this function.
    val premiumCardHeight = getHeightFor(levelCtx.screenHeight, ActivityCardType.VERTICAL_CARD)
    val premiumCardWidth = getWidthFor(levelCtx.screenWidth, ActivityCardType.VERTICAL_CARD)
    val freeSleepMusicCardWidth = getWidthFor(levelCtx.screenWidth, ActivityCardType.RECTANGLE_CARD)
    val freeSleepMusicCardHeight = getHeightFor(levelCtx.screenHeight, ActivityCardType.RECTANGLE_CARD)
    val isUserPremium = levelContext().isCurrentUserPremium().value
    // The content lambda has a LazyListScope receiver, which is what lets sleepMusicScreenContent
    // add items to the scaffold's list, scrolled by lazyListState. If sleepMusic, its data map or
    // either key is missing, the lookups inside fall back to empty lists, so the sections render
    // without cards instead of failing.
    LevelScaffold(
        backgroundColor = darkBackground,
        backButtonColor = Color.White,
        toolbarColor = darkBackground,
        onBack = onBack,
        lazyState = lazyListState,
        bottomPadding = 0.dp,
        title = {
            Text(
                text = "Sleep Music", color = Color.White, style = typography.titleMedium,
            )
        }, content = {
            val topfivesleepmusic = state.sleepMusic?.data?.get("topFive") ?: emptyList()
            val allmusics = state.sleepMusic?.data?.get("allMusic") ?: emptyList()
            sleepMusicScreenContent(
                state = state,
                typography = typography,
                headerImageHeight = headerImageHeight,
                freeSleepMusicItems = topfivesleepmusic,
                premiumItems = allmusics,
                premiumCardHeight = premiumCardHeight,
                premiumCardWidth = premiumCardWidth,
                freeCardHeight = freeSleepMusicCardHeight,
                freeCardWidth = freeSleepMusicCardWidth,
                navigateToDetails = navigateToDetails,
                isUserPremium = isUserPremium,
                navigateToSeeAll = navigateToSeeAll
            )
        })

}

/**
 * Emits items in this order: header, recently added, recently played, recommended, top played,
 * bottom spacer. freeSleepMusicItems feed "Top played" and premiumItems feed "Recommended for
 * you", so the topFive list lands in the free section and allMusic in the recommended one.
 */
fun LazyListScope.sleepMusicScreenContent(
    state: SleepUiState,
    typography: Typography,
    headerImageHeight: Dp,
    freeSleepMusicItems: List<ActivityResponse>,
    premiumItems: List<ActivityResponse>,
    premiumCardHeight: Dp,
    premiumCardWidth: Dp,
    freeCardHeight: Dp,
    freeCardWidth: Dp,
    navigateToDetails: (activityResponse: ActivityResponse, type: String, category: String) -> Unit,
    isUserPremium: Boolean,
    navigateToSeeAll: (category: String, items: List<ActivityResponse>) -> Unit =
        { category, items -> }
) {

    // The header item is always emitted, even when every data list is empty.
    item {
        Box(contentAlignment = Alignment.TopStart) {
            HeaderWithGradient(
                image = R.drawable.reminder_header,
                gradientColor = darkBackground,
                height = headerImageHeight
            )
        }
    }

    // The row appears only if at least one entry's category contains "Music", case-sensitive; a
    // null category never matches. The check only decides whether the item exists:
    // recentlyAddedSleepItems gets the whole state, not the filtered entries.
    if (state.recentAddedSleepData.isNotEmpty() &&
        state.recentAddedSleepData.any { it.category?.contains("Music") == true }
    ) {
        item {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                val levelCtx = levelContext()
                // The circle diameter is one eighth of the screen width, so a width of 400 gives
                // circles of 50.
                val size = levelCtx.screenWidth / 8
                // offset moves the circles down 20dp when drawn without changing their layout
                // size, so they overlap the top of the coloured column below. zIndex(10f) keeps
                // them drawn above that sibling rather than hidden behind it.
                HalfFullCirclesRow(
                    circleDiameter = size,
                    modifier = Modifier
                        .offset(y = 20.dp)
                        .zIndex(10f)
                        .fillMaxWidth(),
                )
                // The 40dp vertical padding sits inside the background, so the coloured band
                // extends 40dp above the title. That leaves room for the circles that overlap it
                // from above.
                Column(
                    modifier = Modifier
                        .background(secondaryContainer)
                        .padding(vertical = 40.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Recently Added",
                        modifier = Modifier.padding(
                            start = 20.dp
                        ),
                        color = Color.White,
                        style = typography.headlineSmall
                    )
                    SpacerHeight20()
                    // A horizontal LazyRow can sit inside an item of the vertical list because the
                    // two scroll on different axes.
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        recentlyAddedSleepItems(
                            state, navigateToDetails, premiumCardHeight, premiumCardWidth, typography
                        )
                    }
                }
                SpacerHeight20()
            }
        }
    }

    // Same gate as the recently added row, applied to recentlyPlayedSleepData: at least one
    // category must contain "Music".
    if (state.recentlyPlayedSleepData.isNotEmpty() &&
        state.recentlyPlayedSleepData.any { it.category?.contains("Music") == true }
    ) {
        item {
            Column(
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                SpacerHeight20()
                Text(
                    text = "Recently Played",
                    modifier = Modifier.padding(
                        start = 20.dp
                    ),
                    color = Color.White,
                    style = typography.headlineSmall
                )
                SpacerHeight20()
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    recentlyPlayedSleepItems(
                        state, navigateToDetails, premiumCardHeight, premiumCardWidth, typography
                    )
                }
                SpacerHeight20()
            }
        }
    }

    item {
        // Keyed on navigateToDetails, the adapted lambda is reused across recompositions and
        // rebuilt only when the callback instance changes.
        val navigateToDetailsWithCategory = remember(navigateToDetails) {
            premiumDetailsClick(navigateToDetails)
        }
        // take(4) caps the visible cards at four and returns the whole list when there are fewer.
        // The see-all lambda gets the full premiumItems list, so "see all" can open more than is
        // shown. It is not remembered, so it is rebuilt on every composition of this item.
        PremiumMusicSection(
            typography = typography,
            premiumItems = premiumItems.take(4),
            premiumCardHeight = premiumCardHeight,
            premiumCardWidth = premiumCardWidth,
            navigateToDetails = navigateToDetailsWithCategory,
            navigateToSeeAll = premiumSeeAllClick(
                navigateToSeeAll,
                premiumItems
            )
        )
    }

    item {
        // Remembered the same way as the recommended click, keyed only on navigateToDetails.
        val onActivityClicked = remember(navigateToDetails) {
            freeDetailsClick(navigateToDetails)
        }
        SleepFreeMusicSection(
            typography = typography,
            freeSleepMusicItems = freeSleepMusicItems,
            onActivityClicked = onActivityClicked,
            freeMusicCardHeight = freeCardHeight,
            freeMusicCardWidth = freeCardWidth
        )
    }

    // The trailing 40dp spacer keeps the last card from ending flush with the list bottom.
    item {
        SpacerHeight40()
    }
}

/**
 * Renders the title row, an optional "see all" link and a horizontal row of cards indexed into
 * premiumItems. Clicks go out through navigateToDetails and navigateToSeeAll only.
 */
@Composable
private fun PremiumMusicSection(
    typography: Typography,
    premiumItems: List<ActivityResponse>,
    premiumCardHeight: Dp,
    premiumCardWidth: Dp,
    navigateToDetails: (activityResponse: ActivityResponse) -> Unit,
    navigateToSeeAll: () -> Unit = {}
) {
    // Premium status is read here again rather than taken as a parameter; it controls only whether
    // "see all" is shown.
    val isUserPremium = levelContext().isCurrentUserPremium().value
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SpacerHeight20()
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = " Recommended for you",
                color = Color.White,
                style = levelCompactTypography.displaySmall
            )
            // Non-premium users get no "see all" link, but they still see and can tap the
            // recommended cards. alignByBaseline lines the link up with the title text in the Row.
            if (isUserPremium) {
                Text(
                    text = "see all",
                    modifier = Modifier
                        .alignByBaseline()
                        .clickable {
                            navigateToSeeAll()
                        },
                    color = Color.White,
                    style = typography.bodySmall

                )
            }
        }
        SpacerHeight20()
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // items(count) passes each index, and premiumMusicItem looks the entry up in
            // premiumItems itself, so the index and the list must come from the same list.
            items(premiumItems.size) {
                premiumMusicItem(
                    it,
                    premiumItems,
                    navigateToDetails,
                    premiumCardHeight,
                    premiumCardWidth,
                    typography
                )
            }
        }
        SpacerHeight40()
    }
}

/**
 * Uses a plain Column rather than a lazy list, so every card is composed at once inside the single
 * enclosing list item. An empty list leaves only the "Top played" title.
 */
@Composable
private fun SleepFreeMusicSection(
    typography: Typography,
    freeSleepMusicItems: List<ActivityResponse>,
    onActivityClicked: (activityResponse: ActivityResponse) -> Unit,
    freeMusicCardHeight: Dp,
    freeMusicCardWidth: Dp
) {
    val isUserPremium = levelContext().isCurrentUserPremium().value
    Column(
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Top played",
            modifier = Modifier.padding(start = 20.dp),
            color = Color.White,
            style = typography.titleLarge
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each card gets its category text from getFormattedCategoryStringForThisActivity. A
            // tap passes the activity to onActivityClicked, which already carries the adapted
            // details navigation.
            freeSleepMusicItems.forEach { activityResponse ->

                RectangleActivityCard(
                    onActivityClicked = onActivityClicked,
                    cardHeight = freeMusicCardHeight,
                    cardWidth = freeMusicCardWidth,
                    activity = activityResponse,
                    typography = typography,
                    category = getFormattedCategoryStringForThisActivity(
                        activityResponse
                    ),
                )
            }
        }
    }
}

/**
 * A rounded, bordered card with a small round thumbnail, a name, an optional duration and two end
 * icons. A tap anywhere on the card calls onActivityClicked with this activity.
 */
@Composable
private fun SleepMusicFreeCard(
    typography: Typography, activity: ActivityResponse,
    onActivityClicked: (activityResponse: ActivityResponse) -> Unit
) {

    // clip comes before clickable, so the press ripple stays inside the rounded shape. The border
    // is drawn on the same 20dp shape.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .border(1.dp, purpleIconColor, RoundedCornerShape(20.dp))
            .clickable {
                onActivityClicked(activity)
            }
            .background(
                activityCardBackgroundColor, RoundedCornerShape(20.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Image and texts
        Row(
            modifier = Modifier.padding(
                start = 20.dp, top = 10.dp, bottom = 10.dp
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            val imageModifier = Modifier
                .clip(CircleShape)
            // With no small thumbnail URL, no image is drawn and the text column moves to the
            // start padding.
            activity.thumbnailSmUrl?.let {
                loadImageForThisUrl(
                    it, imageModifier, width = 60.dp, height = 60.dp
                )
            }
            Column(
                modifier = Modifier.padding(
                    start = 20.dp, end = 10.dp
                ),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // A null name shows as empty text. Width is capped at 60% of the space left in the
                // row, and longer names are cut to one line with an ellipsis.
                Text(
                    text = activity.name ?: "",
                    modifier = Modifier
                        .fillMaxWidth(.6f),
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography.titleSmall
                )
                // A null timeInSeconds shows no duration.
                activity.timeInSeconds?.let {
                    // Seconds are divided by 60. If timeInSeconds is an integer type, the result
                    // is truncated, so 150 shows "2 mins" and 59 shows "0 mins".
                    Text(
                        text = "${it.div(60)} mins",
                        color = Color.White,
                        style = typography.bodySmall
                    )
                }
            }
        }

        // Icons aligned to the end
        Box(
            modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
        ) {
            // The icon row is overlaid on the card through a full-width Box. align(CenterEnd)
            // overrides the Box's TopStart alignment and pins the icons to the right edge, 10dp
            // in.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Both icons have no click handler of their own and an empty contentDescription,
                // so taps on them fall through to the card's click.
                Box(
                    modifier = Modifier
                        .background(darkGray, CircleShape)
                        .clip(CircleShape),
                    contentAlignment = Alignment.TopStart
                ) {
                    Icon(
                        painter = painterResource(R.drawable.download_new),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(7.dp)
                            .size(15.dp),
                        tint = Color.White
                    )
                }

                Box(
                    modifier = Modifier
                        .background(darkGray, CircleShape)
                        .clip(CircleShape)
                        .border(1.dp, purpleIconColor, CircleShape),
                    contentAlignment = Alignment.TopStart
                ) {
                    // size comes before padding here, so the play icon is 30dp in total with the
                    // glyph inset 3dp. The download icon is 15dp plus 7dp padding on each side,
                    // giving 29dp.
                    Icon(
                        painter = painterResource(R.drawable.player_play),
                        contentDescription = "",
                        modifier = Modifier
                            .size(30.dp)
                            .padding(3.dp),
                        tint = purpleIconColor
                    )
                }
            }
        }
    }
}

/**
 * Builds a RecentSleepMusicRow from the arguments and invokes it with this LazyListScope, so
 * whatever it adds goes into the enclosing "Recently Added" LazyRow.
 */
private fun LazyListScope.recentlyAddedSleepItems(
    state: SleepUiState,
    navigateToDetails: (ActivityResponse, String, String) -> Unit,
    premiumCardHeight: Dp,
    premiumCardWidth: Dp,
    typography: Typography
) = RecentSleepMusicRow(state, navigateToDetails, premiumCardHeight, premiumCardWidth, typography)(this)

/**
 * Same pattern as recentlyAddedSleepItems, but it goes through RecentlyPlayedMusicRowLambda and
 * adds to the "Recently Played" row.
 */
private fun LazyListScope.recentlyPlayedSleepItems(
    state: SleepUiState,
    navigateToDetails: (ActivityResponse, String, String) -> Unit,
    premiumCardHeight: Dp,
    premiumCardWidth: Dp,
    typography: Typography
) = RecentlyPlayedMusicRowLambda(state, navigateToDetails, premiumCardHeight, premiumCardWidth, typography)(this)

/**
 * Adapts the three-argument details callback to a one-argument one. Whatever type and category
 * strings reach navigateToDetails come from SleepMusicClickRecommendedLambda, not from the
 * section.
 */
private fun premiumDetailsClick(navigateToDetails: (ActivityResponse, String, String) -> Unit): (ActivityResponse) -> Unit =
    SleepMusicClickRecommendedLambda(navigateToDetails)

/**
 * The returned lambda captures premiumItems as passed, which is the full uncapped list from the
 * caller.
 */
private fun premiumSeeAllClick(navigateToSeeAll: (String, List<ActivityResponse>) -> Unit, premiumItems: List<ActivityResponse>): () -> Unit =
    SeeAllRecommendedLambda(navigateToSeeAll, premiumItems)

/**
 * Same adaptation as premiumDetailsClick, but through SleepMusicClickTopPlayedLambda for the "Top
 * played" cards.
 */
private fun freeDetailsClick(navigateToDetails: (ActivityResponse, String, String) -> Unit): (ActivityResponse) -> Unit =
    SleepMusicClickTopPlayedLambda(navigateToDetails)

/**
 * Builds a PremiumMusicSectionItemContent for the given list and settings and invokes it with this
 * item scope and the index. Each recommended card is therefore rebuilt from these arguments on
 * every recomposition of its item.
 */
@Composable
private fun LazyItemScope.premiumMusicItem(
    index: Int,
    premiumItems: List<ActivityResponse>,
    navigateToDetails: (ActivityResponse) -> Unit,
    premiumCardHeight: Dp,
    premiumCardWidth: Dp,
    typography: Typography
) = PremiumMusicSectionItemContent(premiumItems, navigateToDetails, premiumCardHeight, premiumCardWidth, typography)(this, index)
