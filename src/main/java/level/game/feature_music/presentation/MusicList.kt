/*
 * Builds the music home screen as a scaffold whose scrolling body is a lazy list: a header with
 * category search, a row of category chips, a top block with continue-playing playlists,
 * recommendations and music playlists, an optional trending section and a closing banner.
 * MusicList works out card and circle sizes from the screen dimensions once. It passes them,
 * together with MusicScreenState, down through musicScreenContent into the private section
 * composables. Data moves only downward as parameters, and user actions move back up through the
 * navigation lambdas and through onEvent, which carries favorite toggles. Sections drop their
 * heading, or disappear entirely, when their list is empty or their item is null.
 */
package level.game.feature_music.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import level.game.feature_music.data.MusicPlaylistItem
import level.game.level_core.components.CategoriesSection
import level.game.level_core.components.HalfFullCirclesRow
import level.game.level_core.components.HeaderWithCategories
import level.game.level_core.components.LevelMadeMindfullyBanner
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.RecommendedForYouCard
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.components.SpacerWidth20
import level.game.level_core.components.TopMenu
import level.game.level_core.components.TrendingActivityCard
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.CategoryDetails
import level.game.level_core.data.ContinuedCategory
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.LoadInsideImageForUrlOrDefaultImage
import level.game.level_core.extensions.getHeaderHeight
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.extensions.inverseLerp
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.diaryWriteButtonBg
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.secondaryContainer
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Screen entry point: it sizes the layout from levelContext and wraps the content in LevelScaffold
 * with a white "Music" title and the downloads/favorites TopMenu. It then hands the state and
 * callbacks to musicScreenContent, where trending title taps are routed to navigateToCategoryList
 * and activity taps to navigateToPlayer through thin lambdas.
 */
@Composable
fun MusicList(
    musicPadding: Dp,
    onEvent: (MusicScreenEvents) -> Unit,
    navigateToPlayer: (ActivityResponse, String, String) -> Unit,
    musicScreenState: MusicScreenState,
    navigateToCategoryDetails: (category: String, thumbnailUrl: String) -> Unit,
    trendingFavoritesMap: Map<Int, Boolean>,
    navigateToSearch: (String) -> Unit,
    onBack: () -> Unit,
    navigateToDownloads: () -> Unit,
    navigateToFavorites: () -> Unit,
    navigateToPlayerFromCategory: (name: String, uri: String, category: String) -> Unit,
    isPlaying: Boolean,
    progress: Long,
    duration: Long,
    imageUrl: String,
    activityName: String,
    activityCategory: String,
    navigateToContinuePlaying: (Boolean, String, String) -> Unit,
    onClose: () -> Unit,
    onReverse: () -> Unit,
    onForward: () -> Unit,
    onPlayPause: () -> Unit,
    navigateToCategoryList: (String, String) -> Unit,
    seeAllClicked: (String, List<ActivityResponse>) -> Unit,
) {
    // levelContext supplies the screen width and height and the optional typography that every
    // size and text style below depends on.
    val context = levelContext()
    val headerHeight = getHeaderHeight(context.screenHeight)
    // Falls back to LevelCompactTypography when the context carries no typography, so every child
    // composable receives a non-null Typography.
    val typography = context.typography ?: LevelCompactTypography
    // Remembered so the scroll position survives recomposition; it is not read here but handed to
    // LevelScaffold as lazyState.
    val music_list_state = rememberLazyListState()

    // Playlist cards reuse the CATEGORY_CARD sizing from getHeightFor and getWidthFor, so they
    // scale with the screen the same way category cards do.
    val playlistCardHeight = getHeightFor(context.screenHeight, ActivityCardType.CATEGORY_CARD)
    // Worked example for a 400dp by 800dp screen: circles come out 50dp wide, and continue-playing
    // cards come out 152dp wide (0.38 of width) and 144dp tall (0.18 of height).
    val circleSize = context.screenWidth / 8
    val playlistCardWidth = getWidthFor(context.screenWidth, ActivityCardType.CATEGORY_CARD)
    val continueCardWidth = context.screenWidth * 0.38f
    val continueCardHeight = context.screenHeight * 0.18f


    // musicPadding becomes the scaffold's bottom padding, and toolbar and background share
    // darkBackground so the toolbar and header read as one surface.
    LevelScaffold(
        bottomPadding = musicPadding,
        title = {
            Text(
                text = "Music",
                style = typography.titleMedium,
                color = Color.White
            )

        },
        backgroundColor = darkBackground,
        backButtonColor = Color.White,
        toolbarColor = darkBackground,
        onBack = onBack,
        actions = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The spacers on either side give the TopMenu icons their inset inside the
                // toolbar's action slot.
                SpacerWidth20()
                TopMenu(
                    navigateToDownloads = navigateToDownloads,
                    navigateToFavorites = navigateToFavorites
                )
                SpacerWidth10()
            }
        },
        content = {
            musicScreenContent(
                headerHeight = headerHeight,
                musicScreenState = musicScreenState,
                typography = typography,
                navigateToSearch = navigateToSearch,
                continueCardHeight = continueCardHeight,
                continueCardWidth = continueCardWidth,
                circleDiameter = circleSize,
                cardHeight = playlistCardHeight,
                cardWidth = playlistCardWidth,
                navigateToCategoryDetails = navigateToCategoryDetails,
                onEvent = onEvent,
                trendingFavoritesMap = trendingFavoritesMap,
                onTrendingItemClicked = { category, thumbnailUrl ->
                    navigateToCategoryList(category, thumbnailUrl)
                },
                onActivityClicked = { activity, page, section ->
                    navigateToPlayer(activity, page, section)
                },
                navigateToPlayerFromCategory = navigateToPlayerFromCategory,
                seeAllClicked = seeAllClicked
            )
        },
        lazyState = music_list_state,

    )
}



/**
 * Card for a partly finished playlist: a thumbnail with a yellow progress strip along its bottom
 * edge, a "Playlist" label, the name cut to one line, and a line such as "12 songs • 300 XP" built
 * from totalActivities and totalXp. Every tap reports category.category to onClick.
 */
@Composable
internal fun IncompletePlaylistItem(
    onClick: (String) -> Unit,
    category: ContinuedCategory,
    cardWidth: Dp,
    cardHeight: Dp,
    typography: Typography,
) {
    // Calculate the progress of completion
    val progress = remember(category) {
        // Keyed on category, so the value is recomputed only when a different ContinuedCategory
        // arrives; inverseLerp places completedActivities within the 0..totalActivities range, and
        // the indicator reads the result through its progress lambda.
        derivedStateOf {
            inverseLerp(
                0f,
                category.totalActivities,
                category.completedActivities
            )
        }
    }
    // A remembered interaction source with indication = null makes the whole column tappable
    // without a ripple. The image also has its own clickable with the default indication, and both
    // handlers send the same category name.
    val interactionSource = remember { MutableInteractionSource() }

    // The column is fixed to cardWidth so the one-line name ellipsizes at the card edge, and its
    // children sit 10dp apart.
    Column(
        modifier = Modifier
            .width(cardWidth)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) { onClick(category.category) },
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Image and progress bar Box
        Box {
            // Display the image with rounded top corners
            LoadInsideImageForUrlOrDefaultImage(
                Modifier
                    .width(cardWidth)
                    .height(cardHeight)
                    .clip(
                        RoundedCornerShape(
                            topStart = 20.dp,
                            topEnd = 20.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .clickable { onClick(category.category) },
                category.thumbnailUrl,
                3
            )

            // Progress bar placed at the bottom of the image with rounded caps
            LinearProgressIndicator(
                progress = { progress.value },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .height(3.dp),
                color = levelYellow,
                trackColor = Color.Transparent,
                strokeCap = StrokeCap.Round
            )
        }

        // Audio Playlist Label
        Text(
            text = "Playlist",
            style = typography.bodySmall,
            color = diaryWriteButtonBg
        )

        // Category name with ellipsis if too long
        Text(
            text = category.category,
            style = typography.titleSmall,
            color = Color.White,
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // Total activities and XP
        Text(
            text = "${category.totalActivities} songs \u2022 ${category.totalXp} XP",
            style = typography.labelSmall,
            color = Color.White
        )
    }
}

/**
 * Shows the "Continue Playing" heading, preceded by a 20dp spacer, only when incompletePlaylists
 * has entries. The LazyRow is composed either way, so an empty list leaves only an empty row. Each
 * card passes its playlist name to navigateToCategoryScreen.
 */
@Composable
private fun ContinuePlayingSection(
    incompletePlaylists: List<ContinuedCategory>,
    typography: Typography,
    continueCardWidth: Dp,
    incompleteCardHeight: Dp,
    navigateToCategoryScreen: (String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        if (incompletePlaylists.isNotEmpty()){
            SpacerHeight20()
            Text(
                text = "Continue Playing",
                style = typography.displaySmall,
                color = Color.White,
                modifier = Modifier.padding(start = 20.dp)
            )

        }

        // LazyRow for horizontal scrolling of items
        LazyRow (
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Cards sit 20dp apart with 20dp edge padding, matching the heading's 20dp start
            // padding so the first card lines up under the title.
            items(incompletePlaylists) { incompletePlaylist ->
                IncompletePlaylistItem(
                    navigateToCategoryScreen,
                    incompletePlaylist,
                    continueCardWidth,
                    incompleteCardHeight,
                    typography
                )
            }

        }

    }
}


/**
 * Lays out the music playlists row with 40dp top and 20dp bottom padding inside the caller's
 * modifier, which supplies the z-index and background. The heading appears only when playlists is
 * non-empty. Each PlaylistItem reports taps through onCategoryClicked as two strings, which
 * TopSection wires to navigateToCategoryDetails.
 */
@Composable
private fun PlaylistSection(
    modifier: Modifier = Modifier,
    playlistCardWidth: Dp,
    playlistCardHeight: Dp,
    typography: Typography,
    playlists: List<MusicPlaylistItem>,
    onCategoryClicked: (String,String) -> Unit
){
    Box(
        modifier = modifier
    ){
        Column(
            modifier = Modifier.padding(
                top = 40.dp,
                bottom = 20.dp
            ),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Header with title
            if (playlists.isNotEmpty()){
                // A SpaceBetween row holding a single Text keeps the title at the start, with the
                // same 20dp horizontal inset as the LazyRow's content padding.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Music Playlists",
                        style = typography.headlineSmall,
                        color = Color.White
                    )
                }

            }

            // LazyRow for horizontal scrolling of items
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                // Playlist cards are spaced 15dp apart, tighter than the 20dp used in the
                // continue-playing row.
                items(playlists) { playlist ->
                    PlaylistItem(
                        playlist,
                        onCategoryClicked,
                        playlistCardWidth,
                        playlistCardHeight,
                        typography
                    )
                }

            }
        }
    }

}


/**
 * Stacks the continue-playing and recommended block above the playlists section. The block's Box
 * has zIndex 5 and the playlists have zIndex 1, so the HalfFullCirclesRow, pushed 20dp below the
 * Box's bottom edge, draws over the top of the playlists area rather than under it.
 * Continue-playing taps are forwarded as (name, "Music", "Continue Played") and recommendation
 * taps as (activity, "Music", "Music Trending").
 */
@Composable
private fun TopSection(
    playlistCardWidth: Dp,
    playlistCardHeight: Dp,
    playlists: List<MusicPlaylistItem>,
    incompletePlaylists: List<ContinuedCategory>,
    continueCardHeight: Dp,
    continueCardWidth: Dp,
    typography: Typography,
    circleDiameter: Dp,
    recommendations: List<ActivityResponse>,
    navigateToCategoryDetails: (category: String, thumbnailUrl: String) -> Unit,
    onActivityClicked: (ActivityResponse, String, String) -> Unit,
    navigateToCategoryScreen: (name: String, uri: String, category: String) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        // Top section containing "Continue Playing" and "Recommended for you" cards
        Box(
            modifier = Modifier
                .zIndex(5f)
                .background(darkBackground)
        ) {
            // The darkBackground on this column and its Box is opaque, so the overlapping circles
            // sit across two colours: dark above and the playlists background below.
            Column(
                modifier = Modifier
                    .zIndex(1f)
                    .background(darkBackground)
                    .padding(vertical = 20.dp),
                verticalArrangement = Arrangement.Top
            ) {
                // Continue Playing section with category click handling
                ContinuePlayingSection(
                    incompletePlaylists,
                    typography,
                    continueCardWidth,
                    continueCardHeight,
                    navigateToCategoryScreen = { name ->
                        val category = name
                        navigateToCategoryScreen(category, "Music", "Continue Played")
                    }
                )

                // The 40dp gap is added only when the continue section has content, so an empty
                // section leaves no blank band above the recommendations.
                if (incompletePlaylists.isNotEmpty()) {
                    SpacerHeight40()
                }

                // Recommended for you section
                if (recommendations.isNotEmpty()) {
                    // Left out entirely when there are no recommendations, so neither an empty
                    // card nor its heading is drawn.
                    RecommendedForYouCard(
                        recommendations = recommendations,
                        typography = typography,
                        onNavigateToDetails = { activity ->
                            onActivityClicked(activity, "Music", "Music Trending")
                        }
                    )
                }
            }

            // The circles are drawn only when the block above has something to separate. When both
            // lists are empty, the playlists also switch to darkBackground, so no seam shows
            // between the two parts.
            if (incompletePlaylists.isNotEmpty() || recommendations.isNotEmpty()) {
                SpacerHeight20()
                // BottomCenter alignment plus offset(y = 20.dp) and zIndex 10 make the row
                // straddle the boundary; circleDiameter is screenWidth / 8, as computed in
                // MusicList.
                HalfFullCirclesRow(
                    circleDiameter = circleDiameter,
                    modifier = Modifier
                        .offset(y = 20.dp)
                        .align(Alignment.BottomCenter)
                        .zIndex(10f)
                )
            }
        }

        // Playlists section
        PlaylistSection(
            modifier = Modifier
                .zIndex(1f)
                .background(
                    if (incompletePlaylists.isEmpty() && recommendations.isEmpty())
                        darkBackground
                    else
                        secondaryContainer
                ),
            playlistCardHeight = playlistCardHeight,
            playlistCardWidth = playlistCardWidth,
            typography = typography,
            playlists = playlists,
            onCategoryClicked = navigateToCategoryDetails
        )
    }
}





/**
 * Adapts TrendingActivityCard to this screen with activity type "Music". A title tap navigates
 * with the tapped title but the current trending item's thumbnail, while "see all" uses the
 * trending item's own category and thumbnail. Activity taps go to the player tagged ("Music",
 * "Trending"), and favorites come from trendingFavoritesMap, which is empty unless the caller
 * passes one.
 */
@Composable
private fun TrendingActivitySection(
    currentTrendingItem: CategoryDetails,
    activitiesForTrendingItem: List<ActivityResponse>,
    typography: Typography,
    trendingFavoritesMap: Map<Int, Boolean> = emptyMap(),
    onFavoriteClicked: (ActivityResponse) -> Unit,
    navigateToCategoryDetails: (String,String) -> Unit,
    navigateToPlayer: (ActivityResponse,String,String) -> Unit,
){
    TrendingActivityCard(
        currentTrendingActivity = currentTrendingItem,
        trendingItems = activitiesForTrendingItem,
        typography = typography,
        favoritesMap = trendingFavoritesMap,
        activityType = "Music",
        onFavoriteClick = onFavoriteClicked,
        onTrendingItemTitleClicked = {title ->
            navigateToCategoryDetails(title,currentTrendingItem.thumbnailUrl)
        },
        onActivityClicked = {activity ->
            navigateToPlayer(activity, "Music", "Trending")
        },
        seeAllClicked = {
            navigateToCategoryDetails(currentTrendingItem.category,currentTrendingItem.thumbnailUrl)
        }
    )

}


/**
 * Adds the screen's rows to the scaffold's lazy list in a fixed order: header, category chips,
 * TopSection, spacer, trending section, spacer, banner. As a LazyListScope extension it is not
 * itself composable; only the item blocks are. Both category pickers send the chosen category to
 * navigateToSearch, and the header's search tap sends an empty string.
 */
private fun LazyListScope.musicScreenContent(
    musicScreenState: MusicScreenState,
    headerHeight: Dp,
    typography: Typography,
    navigateToSearch: (String) -> Unit,
    continueCardHeight: Dp,
    continueCardWidth: Dp,
    circleDiameter: Dp,
    cardHeight: Dp,
    cardWidth: Dp,
    navigateToCategoryDetails: (String,String) -> Unit,
    onEvent: (MusicScreenEvents) -> Unit,
    trendingFavoritesMap: Map<Int, Boolean>,
    onTrendingItemClicked: (String,String) -> Unit,
    onActivityClicked: (ActivityResponse,String,String) -> Unit,
    navigateToPlayerFromCategory: (String, String, String) -> Unit,
    seeAllClicked: (String, List<ActivityResponse>) -> Unit
) {

    item {
        // The header is given an empty title, and its image and search hint come from resources.
        HeaderWithCategories(
            headerImage = R.drawable.music_screen_header,
            headerHeight = headerHeight,
            typography = typography,
            title = "",
            categories = musicScreenState.categories,
            backgroundColor = darkBackground,
            onCategoryClicked = { category -> navigateToSearch(category) },
            onSearchClick = { navigateToSearch("") },
            searchHint = stringResource(R.string.searchForMusic)
        )
    }

    item {
        Row(
            verticalAlignment = Alignment.Top
        ) {
            SpacerWidth20()
            // With showSelected = false and a no-op toggleSelectorVisibility, the chips act only
            // as shortcuts into search.
            CategoriesSection(
                categories = musicScreenState.categories,
                onCategorySelected = { category ->
                        navigateToSearch(category)

                },
                toggleSelectorVisibility = {},
                typography = typography,
                showSelected = false
            )

        }
    }

    item {
        // The category argument is dropped here, so a tap on a "Continue Playing" card reaches
        // navigateToPlayerFromCategory as (name, "Music", "Continue Played"). TopSection supplies
        // "Music" as the category.
        TopSection(
            playlistCardWidth = cardWidth,
            playlistCardHeight = cardHeight,
            playlists = musicScreenState.playlists,
            incompletePlaylists = musicScreenState.incompletePlaylists,
            continueCardHeight = continueCardHeight,
            continueCardWidth = continueCardWidth,
            typography = typography,
            circleDiameter = circleDiameter,
            recommendations = musicScreenState.recommendActivities,
            navigateToCategoryDetails = navigateToCategoryDetails,
            onActivityClicked = onActivityClicked,
            navigateToCategoryScreen = { name, uri, category ->
                navigateToPlayerFromCategory(name, uri, "Continue Played")
            }
        )
    }
    // Spacers are separate lazy items so they scroll with the rest of the list.
    item {
        SpacerHeight20()
    }

    item {
        // When currentTrendingItem is null this item still exists but emits nothing, leaving only
        // the surrounding spacers. Favorite taps become MusicScreenEvents.OnFavoriteToggle through
        // onEvent, and title taps go to onTrendingItemClicked, which MusicList maps to
        // navigateToCategoryList.
        musicScreenState.currentTrendingItem?.let {trendingItem ->
            TrendingActivitySection(
                currentTrendingItem = trendingItem,
                activitiesForTrendingItem = musicScreenState.activitiesForTrendingItem,
                typography = typography,
                trendingFavoritesMap = trendingFavoritesMap,
                onFavoriteClicked = { activity ->
                    onEvent(MusicScreenEvents.OnFavoriteToggle(activity))
                },
                navigateToCategoryDetails = onTrendingItemClicked,
                navigateToPlayer = onActivityClicked

            )
        }
    }
    item {
        SpacerHeight20()
    }
    item {
        // The banner is the last item in the list, after the trailing 20dp spacer.
        LevelMadeMindfullyBanner(typography = typography)
    }

}

/**
 * Renders one playlist by building PlaylistItemContent for a one-element list and calling the
 * returned function with this LazyItemScope and index 0, the position of that single playlist.
 */
@Composable
private fun LazyItemScope.PlaylistItem(
    playlist: MusicPlaylistItem,
    onCategoryClicked: (String, String) -> Unit,
    playlistCardWidth: Dp,
    playlistCardHeight: Dp,
    typography: Typography
) = PlaylistItemContent(listOf(playlist), onCategoryClicked, playlistCardWidth, playlistCardHeight, typography)(this, 0)
