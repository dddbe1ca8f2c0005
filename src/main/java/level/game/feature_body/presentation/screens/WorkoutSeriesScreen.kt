/*
 * Renders the workout series screen: a loading spinner while the state loads, otherwise a scaffold
 * whose lazy list shows a header image, the current series item's options, description, progress
 * bar and do-not-disturb toggle, and then one PlayerSeriesCard per series item. Download and liked
 * state for each item come in as maps keyed by activity id. The cards mostly report taps upward
 * through onEvent, startWorkout and the other callbacks, while PlayerSeriesCard also keeps its own
 * menu and favourite flags. RectangleWorkoutSeriesItemCard is a second card layout with inline
 * download and favourite controls, and the two Int extensions map a category number to a label and
 * a colour.
 */
package level.game.feature_body.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.CustomDropdown
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.LoadImageForUrlOrDefaultImage
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.diaryHistoryItemCardBorder
import level.game.level_resources.R
import unnamed.levelContext
import androidx.compose.foundation.Image
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import level.game.level_core.components.DownloadingLottieJson
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.darkRedColor
import level.game.level_core.ui.darkYellow
import level.game.level_core.ui.greenBorder
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.lightBlueCategoryColor
import level.game.level_core.ui.lightGray
import level.game.level_core.ui.likeButtonColor
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.states.WorkoutSeriesScreenState
import level.game.level_core.components.ActivityDescription
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.DndSection
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.OptionsSection
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.performanceHighestStreakTextColor
import level.game.level_core.ui.purpleIconColor

// Draws one workout series card with its thumbnail, title, stats, premium badge
// and drop-down actions.

@Composable
fun PlayerSeriesCard(
    eventHelper: EventHelper,
    isFavorite: Boolean,
    modifier: Modifier = Modifier,
    cardWidth: Dp,
    cardHeight: Dp,
    onActivityClicked: () -> Unit,
    activity: ActivityResponse,
    typeColor: Color,
    typography: Typography,
    type: String,
    downloadProgress: DownloadProgress,
    onDownloadClicked: (ActivityResponse) -> Unit,
    onDelete: (ActivityResponse) -> Unit,
    onFavouritesClicked: (ActivityResponse) -> Unit,
    onShareClicked: (ActivityResponse) -> Unit
) {
    // Open or closed flag of the drop-down, local to this card. In the series list, the item key
    // ties it to one activity.
    var isDropDownVisible by remember { mutableStateOf(false) }
    // Seeded once from isFavorite because remember has no key. After that, only the drop-down's
    // favourite action flips it, so a later change to the caller's isFavorite is not shown while
    // this card stays composed.
    var isActivityFavourite by remember { mutableStateOf(isFavorite) }
    val context = levelContext()
    // Worked out once at first composition: the badge shows only for a non-premium user on an
    // activity with isPaid == 1. Either isPaid 0 or a premium user hides it. Because remember has
    // no key, a later change of the premium flag does not update it here.
    var showPremiumBadge by remember { mutableStateOf(!context.isCurrentUserPremium.value && activity.isPaid == 1) }

    // The horizontal padding comes before the fixed size, so the card is exactly cardWidth by
    // cardHeight and the 20dp on each side lies outside its border, clip and click area. The clip
    // comes before clickable, so the ripple stays inside the rounded corners.
    Box(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .height(cardHeight)
            .width(cardWidth)
            .clip(RoundedCornerShape(20.dp))
            .border(
                1.5.dp,
                darkBorder,
                RoundedCornerShape(20.dp)
            )
            .clickable {
                // Tapping anywhere on the card opens the activity. The thumbnail receives the same
                // callback, so both lead to onActivityClicked.
                onActivityClicked()
            }
            .background(
                color = activityCardBackgroundColor,
                shape = RoundedCornerShape(20.dp)
            )
    ) {
        // Bottom layer: a square cardHeight wide on the left holds the thumbnail. The Box below is
        // stacked over it, so the text column and menu draw on top of the image.
        Row {
            Box(
                modifier = Modifier
                    .size(cardHeight),
                contentAlignment = Alignment.Center
            ) {
                // A null activityType is replaced by ACTIVITY_MEDITATION before it is passed on,
                // and tapping the image also runs onActivityClicked.
                LoadImageForUrlOrDefaultImage(
                    activity.thumbnailSmUrl,
                    cardHeight,
                    cardHeight,
                    Modifier,
                    onActivityClicked,
                    activity.activityType ?: ActivityConstants.ACTIVITY_MEDITATION,
                    false
                )

                if(showPremiumBadge){
                    Icon(
                        painter = painterResource(R.drawable.premium_icon),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 10.dp, start = 10.dp)
                            .align(Alignment.TopStart)
                            .size(25.dp),
                        tint = Color.White
                    )
                }

            }
        }

        // Overlay layer that fills the whole card. Its Row splits into the text column at its
        // natural width and a weighted box that takes the width that remains.
        Box(
            Modifier.fillMaxSize(),

        ) {
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // SpaceBetween over the full height puts the type row at the top and the duration
                // row at the bottom, with the name between them.
                Column(
                    modifier = Modifier
                        .padding(10.dp)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Row {
                        Text(
                            text = type,
                            color = typeColor,
                            fontSize = 10.sp,
                            fontFamily = FontFamily(Font(R.font.medium))
                        )

                        // Compared with == true, so a null completed flag counts as not completed
                        // and only the type label shows.
                        if(activity.completed == true){
                            Text(
                                text = "  •",
                                color = typeColor,
                                fontSize = 10.sp,
                                fontFamily = FontFamily(Font(R.font.medium))
                            )
                            Text(
                                text = "  Completed",
                                color = diaryHistoryItemCardBorder,
                                fontSize = 10.sp,
                                fontFamily = FontFamily(Font(R.font.medium))
                            )
                        }
                    }

                    // Limited to 65% of the available width and two lines; longer names end in an
                    // ellipsis.
                    Text(
                        text = activity.name ?: "",
                        modifier = Modifier.fillMaxWidth(0.65f),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.semi_bold)),
                        lineHeight = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )

                    // weight(1f) gives this row whatever height is left in the column, and
                    // Alignment.Bottom keeps the duration line at the bottom edge.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        verticalAlignment = Alignment.Bottom,

                        ) {
                        // Minutes come from integer division, so 150 seconds shows as 2 mins and
                        // 59 seconds as 0 mins. A null timeInSeconds also shows 0.
                        Text(
                            text = "${activity.timeInSeconds?.div(60) ?: 0} mins  •  ${activity.xp} XP",
                            color = Color.White,
                            style = typography.labelSmall
                        )
                    }

                }
                // The inner Row sets Alignment.CenterEnd itself, which overrides this box's
                // TopStart content alignment.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(7.dp)
                    ) {
                        // This weighted box is the tap target that opens and closes the menu, and
                        // the drop-down is composed inside it. The MoreVert icon after it has no
                        // click handler of its own.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .padding(end = 10.dp)
                                .clickable {
                                    // The flag is flipped before the check below reads it, so the
                                    // check sees the state after the tap.
                                    isDropDownVisible = !isDropDownVisible

                                    if (isDropDownVisible) // only log if drop down is opened
                                        eventHelper.buttonClickedEvent(
                                            "Drop Down",
                                            "Workout Details",
                                            "Series"
                                        )
                                },
                            contentAlignment = Alignment.CenterEnd
                        ) {
                            if (isDropDownVisible) {
                                // onDismiss and the share action close the menu here. Delete and
                                // download pass the activity upward and leave the flag unchanged.
                                // The favourite action flips the local flag before calling
                                // onFavouritesClicked, so the menu shows the new state at once.
                                CustomDropdown(
                                    downloadProgress,
                                    onDismiss = { isDropDownVisible = false },
                                    onDelete = { onDelete(activity) },
                                    onDownloadClicked = { onDownloadClicked(activity) },
                                    onFavouritesClicked = {
                                        isActivityFavourite = !isActivityFavourite
                                        onFavouritesClicked(activity)
                                    },
                                    onShareClicked = {
                                        isDropDownVisible = false
                                        onShareClicked(activity)
                                    },
                                    isFavourite = isActivityFavourite
                                )
                            }
                        }


                        // Drawn after the weighted box at the row's end, with 7dp between them.
                        Icon(
                            imageVector = Icons.Default.MoreVert,
                            contentDescription = "",
                            tint = Color.White
                        )
                    }
                }
            }
        }
    }

}


// Card for one activity of a workout series: thumbnail, premium badge, coach, title,
// duration and XP line, type label, and the download and favourite controls.
@Composable
fun RectangleWorkoutSeriesItemCard(
    modifier: Modifier = Modifier,
    onActivityClicked: (ActivityResponse) -> Unit,
    cardHeight: Dp,
    cardWidth: Dp,
    activity: ActivityResponse,
    typography: Typography,
    type: String,
    typeColor: Color,
    isPremium: Boolean = false,
    downloadState: DownloadProgress,
    onDownloadClicked: () -> Unit,
    onDelete: () -> Unit,
    isFavorite: Boolean,
    onFavoriteToggled: () -> Unit,
    canFavoriteAndDownload: Boolean = true,
) {
    // Adds 10dp vertical padding as well as 20dp horizontal, both outside the fixed cardWidth by
    // cardHeight card. A tap anywhere on the card passes this card's activity to
    // onActivityClicked.
    Box(
        modifier
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .height(height = cardHeight)
            .width(width = cardWidth)
            .clip(RoundedCornerShape(20.dp))
            .border(
                width = 1.5.dp,
                color = darkBorder,
                shape = RoundedCornerShape(20.dp)
            )
            .clickable {
                onActivityClicked(activity)
            }
            .background(
                color = activityCardBackgroundColor,
                shape = RoundedCornerShape(20.dp)
            )

    ) {
        Row() {
            Box {
                // Thumbnail square of cardHeight on each side. Unlike PlayerSeriesCard, a null
                // activityType falls back to ACTIVITY_WORKOUT here.
                LoadImageForUrlOrDefaultImage(
                    activity.thumbnailSmUrl,
                    width = cardHeight,
                    height = cardHeight,
                    Modifier,
                    { onActivityClicked(activity) },
                    localImage = activity.activityType ?: ActivityConstants.ACTIVITY_WORKOUT,
                    false
                )

                // The badge appears when isPremium is false, which is also the default, so a
                // caller has to pass true to hide it.
                if (!isPremium) {
                    // Here size comes before padding, so the 10dp start and top padding sit inside
                    // the 25dp box and the drawn icon is 15dp on a side.
                    Icon(
                        painter = painterResource(R.drawable.premium_icon),
                        contentDescription = "",
                        modifier = Modifier
                            .size(25.dp)
                            .align(Alignment.TopStart)
                            .padding(start = 10.dp, top = 10.dp),
                        tint = Color.White
                    )
                }
            }

        }
        // Stacked over the thumbnail layer and filling the card, with the text column at the top
        // left and the controls pinned to the top right.
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 15.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // The coach row is skipped for a null or empty name and for the literal string
                // "0".
                if (!activity.coachName.isNullOrEmpty() && activity.coachName != "0") {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Safe call: with a null coachThumbnail no image is drawn, but the spacer
                        // and the name still appear.
                        activity.coachThumbnail?.loadImageForThisUrl(
                            modifier = Modifier.clip(CircleShape)
                                .background(Color.White),
                            width = 20.dp,
                            height = 20.dp,
                            onClick = {
                            onActivityClicked(activity)
                        })
                        Spacer(modifier = Modifier.width(5.dp))
                        Text(
                            text = activity.coachName ?: "",
                            color = lightGray,
                            style = typography.bodySmall
                        )
                    }
                }
                // Kept to one line; basicMarquee scrolls a name that does not fit in 75% of the
                // width.
                Text(
                    text = activity.name ?: "",
                    modifier = Modifier
                        .fillMaxWidth(0.75f)
                        .basicMarquee(),
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography.bodyMedium,
                )

                // Same integer minutes as in PlayerSeriesCard: 90 seconds shows as 1 mins, and
                // null shows 0.
                Text(
                    text = "${activity.timeInSeconds?.div(60) ?: 0} mins  •  ${activity.xp} XP",
                    color = Color.White,
                    lineHeight = 12.sp,
                    style = typography.bodySmall
                )

                Text(
                    text = type,
                    color = typeColor,
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.medium))
                )
            }

            // When false, neither the download control nor the favourite control is composed.
            if (canFavoriteAndDownload) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(
                            end = 15.dp,
                            top = 20.dp
                        )
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(13.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // DownloadCancelled and NotDownloaded both show the plain icon, which
                        // calls onDownloadClicked. DownloadFinished shows it tinted levelYellow,
                        // and a tap calls onDelete instead. IsDownloading shows the animation with
                        // no tap action, and any other state draws nothing in this slot.
                        when (downloadState) {
                            DownloadProgress.DownloadCancelled -> {
                                Image(
                                    painter = painterResource(R.drawable.download_new),
                                    contentDescription = "download_activity",
                                    modifier = Modifier
                                        .size(18.dp)
                                        .clickable {
                                            onDownloadClicked.invoke()
                                        }
                                )
                            }

                            DownloadProgress.DownloadFinished -> {
                                Icon(
                                    painter = painterResource(R.drawable.download_new),
                                    contentDescription = "download_activity",
                                    tint = levelYellow,
                                    modifier = Modifier
                                        .clickable {
                                            onDelete.invoke()
                                        }
                                        .size(18.dp)
                                )
                            }

                            DownloadProgress.IsDownloading -> {
                                DownloadingLottieJson(18.dp)
                            }

                            DownloadProgress.NotDownloaded -> {
                                Image(
                                    painter = painterResource(R.drawable.download_new),
                                    contentDescription = "download_activity",
                                    modifier = Modifier
                                        .size(18.dp)
                                        .clickable {
                                            onDownloadClicked.invoke()
                                        }
                                )
                            }

                            else -> {}
                        }

                        // The card keeps no favourite state: both icons only call
                        // onFavoriteToggled, and the filled or outlined look changes only when the
                        // caller passes a new isFavorite.
                        if (isFavorite) {
                            Icon(
                                imageVector = Icons.Default.Favorite,
                                contentDescription = "add to favorites button",
                                tint = likeButtonColor,
                                modifier = Modifier
                                    .size(20.dp)
                                    .clickable {
                                        onFavoriteToggled.invoke()
                                    }
                            )
                        } else {
                            Icon(
                                imageVector = Icons.Default.FavoriteBorder,
                                contentDescription = "",
                                tint = Color.White,
                                modifier = Modifier
                                    .size(20.dp)
                                    .clickable {
                                        onFavoriteToggled.invoke()
                                    }
                            )
                        }

                    }

                }
            }

        }
    }
}

@Composable
fun Int.getCardType(): String {
    return when (this) {
        1 -> {
            "Mobility"
        }

        2 -> {
            "Strength"
        }

        3 -> {
            "Challenge"
        }

        4 -> {
            "Speed"
        }

        5 -> {
            "Physio"
        }

        6 -> {
            "Morning Routine"
        }

        7 -> {
            "Podcast"
        }

        8 -> {
            "Yoga"
        }

        9 -> {
            "Dance"
        }

        else -> {
            "Level Training"
        }
    }
}

/**
 * Colour counterpart of getCardType, but mapped only for 1 to 5. Values 6 through 9 share
 * levelYellow with every unmapped value, so 7 and 42 both return levelYellow.
 */
@Composable
fun Int.getTypeColor(): Color {
    return when (this) {
        1 -> {
            likeButtonColor
        }

        2 -> {
            darkYellow
        }

        3 -> {
            lightBlueCategoryColor
        }

        4 -> {
            greenBorder
        }

        5 -> {
            darkRedColor
        }

        else -> {
            levelYellow
        }
    }
}

@Composable
fun WorkoutSeriesScreen(
    eventHelper: EventHelper,
    navigateToPayments:()->Unit,
    workoutSeriesScreenState: WorkoutSeriesScreenState,
    onEvent: (BodySectionEvents) -> Unit,
    startWorkout: (workout: ActivityResponse) -> Unit,
    downloadStateMap: Map<Int, DownloadProgress>,
    seriesItemsLikedState: Map<Int, Boolean>,
    onBack: () -> Unit,
) {
    // Created here and passed to LevelScaffold as lazyState, so the scroll position survives
    // recompositions of this screen.
    val state = rememberLazyListState()
    val context = levelContext()
    // Falls back to levelCompactTypography when the context supplies no typography.
    val typography = context.typography ?: levelCompactTypography
    // The header takes 27% of the screen height; for example, an 800dp screen gives a 216dp
    // header.
    val headerImageHeight = context.screenHeight * 0.27f
    // Initialize card dimensions using responsive sizing
    val seriesItemCardHeight = getHeightFor(context.screenHeight, ActivityCardType.RECTANGLE_CARD)
    val seriesItemCardWidth = getWidthFor(context.screenWidth, ActivityCardType.RECTANGLE_CARD)


    // Only system back passes through here. The toolbar's back button gets onBack directly and
    // sends no DndModeToggled event. Here the event is sent before onBack is called.
    BackHandler {
        // Handle DND mode on back navigation
        onEvent(
            BodySectionEvents.DndModeToggled(
                false,
                {}
            )
        )
        onBack()
    }
    Box(
        modifier = Modifier
    ) {
        // While loading, only the spinner is composed. The scaffold, its list and the start button
        // appear once isLoading is false.
        if (workoutSeriesScreenState.isLoading) {
            ApiLoader()
        } else {
            // The share action sends the whole screen state with the event helper. The bottom
            // button starts the first series item, and a tap does nothing when there is none.
            LevelScaffold(
                toolbarColor = darkBackground,
                backButtonColor = Color.White,
                backgroundColor = darkBackground,
                onBack = onBack,
                actions = {
                    Box(
                        modifier = Modifier
                            .padding(end = 15.dp)
                            .background(darkBackground, shape = CircleShape)
                            .clip(CircleShape)
                            .bounceClick(
                                onClick = WorkoutSeriesScreenShareAction(eventHelper, workoutSeriesScreenState, onEvent)
                            )
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.share_3d),
                            contentDescription = "expand_icon",
                            modifier = Modifier
                                .padding(7.dp)
                                .size(20.dp)
                                .align(Alignment.BottomEnd),
                            tint = Color.White
                        )
                    }
                },
                content = {
                    workoutSeriesScreenContent(
                        eventHelper,
                        workoutSeriesScreenState,
                        onEvent,
                        typography,
                        headerImageHeight,
                        startWorkout,
                        seriesItemCardHeight,
                        seriesItemCardWidth,
                        downloadStateMap,
                        seriesItemsLikedState,
                        navigateToPayments
                    )
                },
                lazyState = state,
                bottomPadding = 0.dp,
                extraContent = { modifier ->
                    LevelButton(
                        text = "Start Workout",
                        onClick = WorkoutSeriesScreenStartAction(workoutSeriesScreenState, startWorkout),
                        containerColor = purpleIconColor,
                        modifier = modifier
                            .navigationBarsPadding()
                            .fillMaxWidth()
                            .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
                        border = BorderStroke(2.dp, Color.Transparent),
                        shape = RoundedCornerShape(20.dp),
                        textStyle = typography.titleSmall,
                    )
                }
            )
        }

    }
}

// Builds the scrollable content list of the workout series screen.
internal fun LazyListScope.workoutSeriesScreenContent(
    eventHelper: EventHelper,
    seriesScreenState: WorkoutSeriesScreenState,
    onEvent: (BodySectionEvents) -> Unit,
    typography: Typography,
    headerImageHeight: Dp,
    onSeriesItemClicked: (ActivityResponse) -> Unit,
    seriesItemCardHeight: Dp,
    seriesItemCardWidth: Dp,
    downloadStatMap: Map<Int, DownloadProgress>,
    seriesItemsLikedState: Map<Int, Boolean>,
    navigateToPayments: () -> Unit
) {
    // First list entry: the header image with its gradient into darkBackground, sized by
    // headerImageHeight.
    item {
        HeaderWithGradient(R.drawable.body_main_screen_header, darkBackground, headerImageHeight)
    }

    item {
        // Holds the last line count reported by ActivityDescription through its callback.
        var activityDescriptionLines = remember { mutableIntStateOf(0) }
        val levelContext = levelContext()
        val context = LocalContext.current

        // With no current series item, this list entry emits nothing, leaving the header, the
        // section title and the cards.
        seriesScreenState.currentSeriesItem?.let {

            // The download state here is fixed at NotDownloaded instead of being read from
            // downloadStatMap, and the favourite flag comes from the screen state, not from
            // seriesItemsLikedState.
            OptionsSection(
                color = Color.White,
                downloadProgress = DownloadProgress.NotDownloaded,
                activity = it,
                isFavourite = seriesScreenState.isFavorite,
                onFavouriteClick = WorkoutSeriesScreenToggleFavoriteAction(onEvent, it, context)
            )

            SpacerHeight20()

            Text(
                text = it.name ?: "",
                modifier = Modifier.padding(start = 20.dp),
                color = Color.White,
                style = typography.titleLarge
            )

            SpacerHeight10()

            // Inside this trailing lambda, it is the reported line count, which shadows the series
            // item named it in the enclosing let.
            ActivityDescription(it.description ?: "", typography) {
                activityDescriptionLines.intValue = it
            }

            SpacerHeight20()

            SpacerHeight5()

            // The indicator fills the given fraction of the bar, from 0 to 1; for example, 0.5
            // fills half of it.
            LinearProgressIndicator(
                progress = WorkoutSeriesScreenCompletedPercentAction(seriesScreenState),
                modifier = Modifier
                    .height(7.dp)
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                color = levelYellow,
                strokeCap = StrokeCap.Round
            )

            SpacerHeight10()

            Text(
                text = "Progress",
                modifier = Modifier.padding(start = 20.dp),
                color = levelYellow,
                style = typography.bodyMedium
            )

            SpacerHeight20()

            // The switch shows isDndModeOn from the screen state, and its change handler is built
            // with both the level context and the Android context.
            DndSection(
                dndSetting = seriesScreenState.isDndModeOn,
                typography = typography,
                onSettingChanged = WorkoutSeriesScreenDndModeAction(onEvent, levelContext, context)
            )
        }

    }

    item {
        SpacerHeight20()
    }

    item {
        // Heading above the card list; the trailing spaces are part of the string.
        Text(
            text = "In this series  ",
            modifier = Modifier.padding(start = 20.dp),
            color = Color.White,
            style = typography.titleLarge
        )
    }

    // Keys are activity ids, which a lazy list requires to be unique. The key also keeps each
    // card's remembered drop-down and favourite flags with its activity when the list order
    // changes.
    items(
        seriesScreenState.seriesItems,
        key = { it.id }
    ) { item ->
        val context = LocalContext.current
        // Read for each row so that the action builders below get both contexts for this item.
        val levelContext = levelContext()

        SpacerHeight20()

        // Missing map entries default to not liked and NotDownloaded. A tap on the card passes the
        // item to onSeriesItemClicked, which the screen wires to startWorkout. Every card uses
        // performanceHighestStreakTextColor and shows the category text, which is empty when the
        // category is null.
        PlayerSeriesCard(
            eventHelper = eventHelper,
            isFavorite = seriesItemsLikedState[item.id] ?: false,
            cardWidth = seriesItemCardWidth,
            cardHeight = seriesItemCardHeight,
            onActivityClicked = { onSeriesItemClicked(item) },
            activity = item,
            typeColor = performanceHighestStreakTextColor,
            typography = typography,
            type = item.category ?: "",
            downloadProgress = downloadStatMap[item.id] ?: DownloadProgress.NotDownloaded,
            onDownloadClicked = StartDownloadFromSeriesAction(onEvent, context, item, levelContext, navigateToPayments),
            onDelete = DeleteWorkoutMenuAction(eventHelper, levelContext, onEvent, context, item),
            onFavouritesClicked = SeriesItemLikeAction(onEvent, item, context),
            onShareClicked = ShareSeriesItemAction(eventHelper, onEvent, seriesScreenState)
        )

    }

    // Trailing gap after the last card in the list.
    item {
        SpacerHeight20()
    }

}
