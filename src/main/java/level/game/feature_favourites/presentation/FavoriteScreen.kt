/*
 * Renders the favorites screen in Compose from a FavoriteScreenUiState and passes every tap back
 * through callbacks, so it holds no state of its own beyond list scroll positions and remembered
 * click lambdas. FavoritesScreen works out card sizes once from the screen dimensions and builds
 * one lazy list: a header, then either an empty-state message or a row of category chips followed
 * by one of two views. When selectedCategory is "All", the view is a recently added row plus up to
 * four cards per category. Otherwise it shows only the selected category, split into series and
 * single activities. A loader is stacked over the list while isLoading is true.
 */
package level.game.feature_favourites.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.level_core.components.ApiLoader
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.VerticalActivityCard
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.meditationTopBg
import level.game.level_resources.R

import unnamed.levelContext

/**
 * Stateless entry point: category chips and "see all" links report a category name through
 * onCategorySelected, the "All" chip calls deselectCategory, and card taps and removals hand the
 * ActivityResponse to onActivityClicked and onRemovedFromFavs.
 */
@Composable
fun FavoritesScreen(
    onBack: () -> Unit,
    onCategorySelected: (String) -> Unit,
    deselectCategory: () -> Unit,
    onActivityClicked: (ActivityResponse) -> Unit,
    favoriteScreenUiState: FavoriteScreenUiState,
    onRemovedFromFavs: (ActivityResponse) -> Unit
) {
    // Typography falls back to levelCompactTypography when the context has none, so every text
    // style below resolves to a non-null value.
    val levelContext = levelContext()
    val typography = levelContext.typography ?: levelCompactTypography
    val screenHeight = levelContext.screenHeight
    val screenWidth = levelContext.screenWidth

    // The header takes a fifth of the screen height; for example, an 800dp screen gives a 160dp
    // header.
    val headerHeight = screenHeight * 0.2f

    // Calculate dynamic individual activity card dimensions
    val verticalCardWidth = getWidthFor(screenWidth, ActivityCardType.VERTICAL_CARD)
    // Vertical card sizes are shared by the recent row, the per-category rows in the "All" view
    // and the series row of a selected category.
    val verticalCardHeight = getHeightFor(screenHeight, ActivityCardType.VERTICAL_CARD)

    // Rectangle card sizes are used only for the single activities of a selected category.
    val singleItemCardWidth = getWidthFor(screenWidth, ActivityCardType.RECTANGLE_CARD)
    val singleItemCardHeight = getHeightFor(screenHeight, ActivityCardType.RECTANGLE_CARD)

    // A Box is used so that ApiLoader, declared after the scaffold, is drawn on top of it instead
    // of being laid out below it.
    Box {
        // The content lambda adds entries to the scaffold's lazy list, so each item call below
        // becomes one scrolling entry; the list state is remembered across recompositions of this
        // screen.
        LevelScaffold(
            title = {
                Text(
                    text = "Favorites",
                    color = White,
                    style = typography.titleMedium
                )
            },
            onBack = onBack,
            toolbarColor = darkBackground,
            backButtonColor = White,
            backgroundColor = darkBackground.copy(alpha = 0.9f),
            actions = {},
            lazyState = rememberLazyListState(),
            bottomPadding = 0.dp,
            fadingEffect = true,
            content = {
                item {
                    // The header is the first list item, so it scrolls away with the content
                    // instead of staying pinned.
                    FavoritesScreenHeader(headerHeight = headerHeight, typography = typography, onBack = onBack)
                }

                val favoriteCategories = favoriteScreenUiState.favoriteCategories

                if (favoriteCategories.all { it.data.isEmpty() } && favoriteScreenUiState.recentFavorite.isEmpty()) {

                    // This branch is taken when no category has data and the recent list is empty;
                    // all on an empty category list returns true, so a state with no categories
                    // also lands here.
                    item {
                        EmptyFavorites(
                            typography = typography,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                }else{

                    // Categories row
                    item {
                        // The chip row starts with a fixed "All" chip followed by one chip per
                        // category in the state, including categories whose data list is empty.
                        LazyRow(
                            contentPadding = PaddingValues(horizontal = 15.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // The "All" chip calls deselectCategory rather than
                            // onCategorySelected, while the branch below shows the "All" view only
                            // when selectedCategory equals the string "All".
                            item {
                                CategoryBox(
                                    category = "All",
                                    onClick = { deselectCategory() },
                                    typography = typography
                                )
                            }
                            // Each category chip passes its own name to onCategorySelected, the
                            // same callback that the "see all" links use.
                            items(favoriteScreenUiState.favoriteCategories) { favoriteCategory ->
                                CategoryBox(
                                    category = favoriteCategory.category,
                                    onClick = onCategorySelected,
                                    typography = typography
                                )
                            }
                        }
                    }


                    // Any other value, including null, goes to the single-category view.
                    if (favoriteScreenUiState.selectedCategory == "All") {
                        // The bottom corner radius scales with screen width; a 400dp wide screen
                        // gives 50dp corners on the recent section.
                        val cardCornerPadding = (screenWidth / 8)
                        // Clipping happens in the wrapper Box, so the recent section's background
                        // is cut to rounded bottom corners.
                        item {
                            Box(
                                modifier = Modifier.clip(
                                    RoundedCornerShape(
                                        bottomStart = cardCornerPadding,
                                        bottomEnd = cardCornerPadding
                                    )
                                )
                            ) {
                                RecentSection(
                                    recentFavorite = favoriteScreenUiState.recentFavorite,
                                    verticalCardHeight = verticalCardHeight,
                                    verticalCardWidth = verticalCardWidth,
                                    onActivityClicked = onActivityClicked,
                                    typography = typography,
                                    onRemovedFromFavs = onRemovedFromFavs
                                )
                            }
                        }

                        // One section per category in list order; a category with no data still
                        // gets its title and an empty row.
                        items(
                            items = favoriteCategories
                        ) { favoriteCategory ->
                            AllCategorySection(
                                category = favoriteCategory.category,
                                activities = favoriteCategory.data,
                                onActivityClicked = onActivityClicked,
                                verticalCardHeight = verticalCardHeight,
                                verticalCardWidth = verticalCardWidth,
                                typography = typography,
                                onRemovedFromFavs = onRemovedFromFavs,
                                onSeeAllClicked = onCategorySelected
                            )
                        }
                    } else {

                        // The data is looked up by name, taking the first match. If no name
                        // matches, including when selectedCategory is null, an empty list is
                        // passed and SelectedCategoryItems draws nothing.
                        item {
                            SelectedCategoryItems(
                                activities = favoriteScreenUiState.favoriteCategories
                                    .firstOrNull { it.category == favoriteScreenUiState.selectedCategory }
                                    ?.data.orEmpty(),
                                seriesCardItemWidth = verticalCardWidth,
                                seriesCardItemHeight = verticalCardHeight,
                                singleItemCardWidth = singleItemCardWidth,
                                singleItemCardHeight = singleItemCardHeight,
                                typography = typography,
                                onActivityClicked = onActivityClicked,
                                category = favoriteScreenUiState.selectedCategory.orEmpty(),
                                onRemovedFromFavs = onRemovedFromFavs
                            )
                        }
                    }

                    item {

                    }

                }


            }
        )
        // The loader is an overlay; the list beneath keeps showing the current state while
        // loading.
        if (favoriteScreenUiState.isLoading)
            ApiLoader()
    }

}

/**
 * Places the gradient header image in a box of the given height, with the dark background behind
 * it.
 */
@Composable
private fun FavoritesScreenHeader(
    headerHeight: Dp,
    typography: androidx.compose.material3.Typography,
    onBack: () -> Unit
) {
    Box(
        modifier = Modifier
            .height(headerHeight)
            .background(darkBackground)
    ) {
        HeaderWithGradient(
            image = R.drawable.my_favorites_header,
            gradientColor = darkBackground,
            height = headerHeight
        )
    }
}


@Composable
internal fun CategoryBox(
    category: String,
    onClick: (String) -> Unit,
    typography: Typography
) {
    // The lambda is remembered per category and callback, so bounceClick gets the same instance
    // across recompositions until either key changes; a tap reports the chip's own name.
    val onClickAction = remember(category, onClick) { { onClick(category) } }

    // Background, border and clip all use the same 20dp radius, so the fill and the 1.5dp outline
    // follow the same rounded outline at a fixed 37dp height.
    Box(
        modifier = Modifier
            .bounceClick(onClick = onClickAction)
            .clip(RoundedCornerShape(20.dp))
            .height(37.dp)
            .background(
                color = activityCardBackgroundColor,
                shape = RoundedCornerShape(20.dp)
            )
            .border(
                width = 1.5.dp,
                color = darkBorder,
                shape = RoundedCornerShape(20.dp)
            )
    ) {
        Text(
            text = category,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(12.dp),
            color = White,
            style = typography.bodySmall
        )
    }
}

/**
 * Shows the recently added favorites as a horizontal row of vertical cards with the favorite icon
 * on, over the meditationTopBg background.
 */
@Composable
fun RecentSection(
    recentFavorite: List<ActivityResponse>,
    verticalCardHeight: Dp,
    verticalCardWidth: Dp,
    onActivityClicked: (ActivityResponse) -> Unit,
    typography: Typography,
    onRemovedFromFavs: (ActivityResponse) -> Unit
) {
    // The 60dp top padding sits inside the background, so the coloured area extends above the
    // title.
    Column(
        modifier = Modifier
            .background(meditationTopBg)
            .padding(top = 60.dp, bottom = 20.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Text(
            text = "Recently Added",
            color = White,
            style = typography.headlineSmall,
            modifier = Modifier.padding(start = 18.dp)
        )

        LazyRow(
            contentPadding = PaddingValues(horizontal = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Each card's removal lambda captures its own response, so removing a card reports
            // exactly that activity.
            items(
                items = recentFavorite
            ) { response ->
                VerticalActivityCard(
                    cardWidth = verticalCardWidth,
                    cardHeight = verticalCardHeight,
                    typography = typography,
                    onActivityClicked = onActivityClicked,
                    activity = response,
                    showFavIcon = true,
                    onRemovedFromFavs = { onRemovedFromFavs(response) }
                )
            }
        }
    }
}

/**
 * A plain horizontal row of vertical cards; it passes neither showFavIcon nor a removal callback,
 * so those cards use VerticalActivityCard's defaults.
 */
@Composable
private fun ActivitiesSection(
    verticalCardHeight: Dp,
    verticalCardWidth: Dp,
    onActivityClicked: (ActivityResponse) -> Unit,
    typography: Typography,
    favoriteActivities: List<ActivityResponse>,
    category: String
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
    ) {
        items(
            items = favoriteActivities
        ) { activity ->
            VerticalActivityCard(
                cardWidth = verticalCardWidth,
                cardHeight = verticalCardHeight,
                typography = typography,
                onActivityClicked = onActivityClicked,
                activity = activity
            )

        }
    }
}

/**
 * One category block in the "All" view: a title row, an optional "see all" link and a row of at
 * most four cards.
 */
@Composable
internal fun AllCategorySection(
    category: String,
    activities: List<ActivityResponse>,
    onActivityClicked: (ActivityResponse) -> Unit,
    verticalCardHeight: Dp,
    verticalCardWidth: Dp,
    typography: Typography,
    onRemovedFromFavs: (ActivityResponse) -> Unit,
    onSeeAllClicked: (String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        SpacerHeight20()

        // See all ....
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = category,
                color = White,
                style = typography.headlineSmall,
                modifier = Modifier.padding(start = 18.dp)
            )
            // The link appears only when there are more activities than the row shows. With five
            // activities the link appears and four cards are drawn; with exactly four there is no
            // link and all four are drawn.
            if (activities.size > 4) {
                // Remembered so the click lambda stays stable across recompositions for the same
                // category and callback.
                val onSeeAll = remember(onSeeAllClicked, category) { { onSeeAllClicked(category) } }
                Text(
                    text = "see all",
                    color = White,
                    style = typography.bodySmall,
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .alignByBaseline()
                        .clickable(onClick = onSeeAll)
                )
            }
        }

        // Row of first four (or all) activities
        val topFour = activities.take(4) // list of response for this category
        // take(4) returns the whole list when it has fewer than four entries, so short categories
        // show every item.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            items(
                items = topFour
            ) { activity ->
                VerticalActivityCard(
                    cardWidth = verticalCardWidth,
                    cardHeight = verticalCardHeight,
                    typography = typography,
                    onActivityClicked = onActivityClicked,
                    activity = activity,
                    showFavIcon = true,
                    onRemovedFromFavs = { onRemovedFromFavs(activity) }
                )
            }
        }
    }
}


/**
 * Shows one category's favorites in two groups: series in a horizontal row of vertical cards, and
 * singles stacked as rectangle cards. Each group is drawn only when it is non-empty.
 */
@Composable
fun SelectedCategoryItems(
    activities: List<ActivityResponse>,
    seriesCardItemWidth: Dp,
    seriesCardItemHeight: Dp,
    singleItemCardWidth: Dp,
    singleItemCardHeight: Dp,
    typography: Typography,
    onActivityClicked: (ActivityResponse) -> Unit,
    category: String,
    onRemovedFromFavs: (ActivityResponse) -> Unit
) {
    // An activity counts as part of a series when seriesId is above zero; for example, seriesId 3
    // goes to series and 0 goes to singles. Every activity must have a non-null seriesId, because
    // !! throws otherwise.
    val (series, singles) = activities.partition {
        it.seriesId!! > 0
    }

    // Show favorites
    Column(
        verticalArrangement = Arrangement.Top
    ) {

        // Show Series
        if (!series.isEmpty()) {
            // Each group starts with a 40dp gap, its heading and a 20dp gap, so the spacing stays
            // the same whichever group shows.
            SpacerHeight40()
            Text(
                text = "$category Series",
                color = White,
                style = typography.headlineSmall,
                modifier = Modifier.padding(start = 18.dp)
            )
            SpacerHeight20()
            // Series scroll sideways in their own lazy row, using the vertical card sizes passed
            // in as seriesCardItemWidth and seriesCardItemHeight.
            LazyRow(
                contentPadding = PaddingValues(horizontal = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                items(
                    items = series
                ) { response ->
                    VerticalActivityCard(
                        cardWidth = seriesCardItemWidth,
                        cardHeight = seriesCardItemHeight,
                        typography = typography,
                        onActivityClicked = onActivityClicked,
                        activity = response,
                        showFavIcon = true,
                        onRemovedFromFavs = { onRemovedFromFavs(response) }
                    )
                }
            }
        }

        // Show Singles
        if (!singles.isEmpty()) {
            SpacerHeight40()
            Text(
                text = "$category",
                color = White,
                style = typography.headlineSmall,
                modifier = Modifier.padding(start = 18.dp)
            )
            SpacerHeight20()
            // Singles go in a plain Column inside a single outer list item, so every single card
            // is composed at once rather than lazily.
            Column(
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                for (item in singles) {
                    // The label under each single card is built per activity by
                    // getFormattedCategoryStringForThisActivity, not taken from the selected
                    // category name.
                    RectangleActivityCard(
                        cardWidth = singleItemCardWidth,
                        cardHeight = singleItemCardHeight,
                        typography = typography,
                        onActivityClicked = onActivityClicked,
                        activity = item,
                        category = getFormattedCategoryStringForThisActivity(item),
                        showFavIcon = true,
                        onRemovedFromFavs = { onRemovedFromFavs(item) }
                    )
                }
            }
        }
    }

}

/**
 * Empty-state block made of a message, an illustration and a hint, centred horizontally on the
 * dark background.
 */
@Composable
fun EmptyFavorites(
    modifier: Modifier,
    typography: Typography
) {
    // offset moves the drawn content 60dp down without changing the space it takes in the list, so
    // it can overlap what is drawn below it.
    Column(
        modifier = modifier
            .background(darkBackground)
            .offset(y = 60.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The explicit 20sp fontSize overrides the size from titleSmall, while the other style
        // attributes still apply.
        Text(
            text = "Oops! It looks like there's nothing in your\nfavorites.",
            color = White,
            style = typography.titleSmall,
            modifier = Modifier.padding(horizontal = 30.dp),
            textAlign = TextAlign.Center,
            fontSize = 20.sp
        )

        SpacerHeight40()

        // The illustration is fixed at 300dp square whatever the screen size, unlike the cards,
        // which scale with the screen.
        Image(
            painter = painterResource(R.drawable.empty_fav_downloads),
            contentDescription = "",
            modifier = Modifier.size(300.dp)
        )

        SpacerHeight40()

        Text(
            text = "Start adding activities to enjoy easy\naccess later!",
            color = White,
            style = typography.titleSmall,
            modifier = Modifier.padding(horizontal = 30.dp),
            textAlign = TextAlign.Center,
            fontSize = 20.sp
        )

    }

}
