/*
 * Builds the Compose UI for the downloads list from a DownloadsScreenState. DownloadsScreen sets
 * up a scaffold whose lazy body is filled by downloadScreenContent: the body shows either an empty
 * message, or a row of category chips followed by activity cards. When the selected category is
 * "All", each category gets an AllCategorySection with up to four cards in a horizontal row;
 * otherwise SelectedCategoryItems lists every activity of that one category vertically. Delete
 * mode, read from isInDeleteState, adds selection controls, and the caller's activitiesToDelete
 * list drives both the selection marks and a bottom delete button. Every user action leaves
 * through onEvents, onActivityClicked or onBack; nothing here changes the state itself.
 */
package level.game.feature_downloads.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import level.game.level_core.components.RectangleActivityCard
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.components.SpacerWidth15
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getFormattedCategoryStringForThisActivity
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.ActivityCardBackgroundColor
import level.game.level_core.ui.DarkBackground
import level.game.level_core.ui.LevelCompactTypography
import level.game.level_core.ui.LightPurple
import level.game.level_core.ui.PurpleIconColor
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Renders one category block for the "All" view: a title row and a horizontal row of at most four
 * cards, each drawn by downloadActivityItem with the delete flag and selection list passed through
 * unchanged. For example, with six activities the first four appear and a "see all" link is added;
 * with exactly four, all four appear and no link is shown.
 */
@Composable
private fun AllCategorySection(
    category: String,
    activities: List<ActivityResponse>,
    onActivityClicked: (ActivityResponse) -> Unit,
    verticalCardHeight: Dp,
    verticalCardWidth: Dp,
    typography: Typography,
    onSeeAllClicked: (String) -> Unit,
    isDeleteStateOn: Boolean,
    activitiesToDelete: List<ActivityResponse>,
    onActivitySelectedToDelete: (ActivityResponse) -> Unit,
) {
    // The 20.dp spacing sits between the spacer, the title row and the card row, on top of the
    // spacer's own height.
    Column(
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        SpacerHeight20()
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.padding(start = 18.dp),
                text = category,
                color = Color.White,
                style = typography.headlineSmall
            )
            // This threshold pairs with the take(4) below, so the link appears exactly when some
            // cards are left out of the row; keep the two numbers in step when changing either.
            if (activities.size > 4){
                Text(
                    modifier = Modifier
                        .padding(end = 20.dp)
                        .alignByBaseline()
                        .clickable {
                            // Hands back this section's own category string, so the one callback
                            // built by the caller serves every section.
                            onSeeAllClicked(
                                category
                            )
                        },
                    text = "see all",
                    color = Color.White,
                    style = typography.bodySmall
                )
            }
        }

        // Only the first four activities are shown in the row
        val activitySublistToShow = activities.take(4)
        // The 15.dp content padding at both ends matches the 15.dp gap between cards, so the edges
        // line up with the card spacing.
        LazyRow(
            contentPadding = PaddingValues(horizontal = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // No item key is given, so the row tracks cards by their position in the sublist.
            items(activitySublistToShow) { activity ->
                downloadActivityItem(
                    activity,
                    onActivityClicked,
                    verticalCardHeight,
                    verticalCardWidth,
                    typography,
                    isDeleteStateOn,
                    activitiesToDelete,
                    onActivitySelectedToDelete
                )
            }
        }
    }
}

/**
 * Draws one category chip as a rounded 37.dp pill; tapping it through bounceClick passes the
 * chip's own category string to onClick, so the caller decides what selecting a category does.
 */
@Composable
fun CategoryBox(
    category: String,
    onClick: (String) -> Unit,
    typography: Typography
) {
    Box(
        modifier = Modifier
            .bounceClick {
                onClick(category)
            }
            .clip(RoundedCornerShape(20.dp))
            .height(37.dp)
            .background(
                color = ActivityCardBackgroundColor,
                shape = RoundedCornerShape(20.dp)
            )
            .border(
                width = 2.dp,
                color = ActivityCardBackgroundColor,
                shape = RoundedCornerShape(20.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(12.dp),
            text = category,
            color = Color.White,
            style = typography.bodySmall
        )
    }

}

/**
 * Top-level screen: it reads the shared level context for typography and screen size, derives card
 * sizes from it, and wires a LevelScaffold whose toolbar, lazy body and bottom button all read the
 * same downloadUiState and activitiesToDelete. Entering and leaving delete mode and the deletion
 * itself are sent out through the downloads*Click helpers together with eventHelper and onEvents.
 */
@Composable
fun DownloadsScreen(
    eventHelper: EventHelper,
    downloadUiState: DownloadsScreenState,
    onBack: () -> Unit,
    onActivityClicked: (ActivityResponse) -> Unit,
    onEvents: (DownloadScreenEvents) -> Unit,
    activitiesToDelete: List<ActivityResponse>,
) {
    val levelContext = levelContext()
    // Falls back to LevelCompactTypography when the context supplies none, so every text style
    // below has a non-null source.
    val typography = levelContext.typography ?: LevelCompactTypography
    // Card sizes come from the screen size per card type: vertical cards for the four-card rows of
    // the All view, rectangle cards for the single-category list.
    val verticalCardWidth = getWidthFor(levelContext.screenWidth, ActivityCardType.VERTICAL_CARD)
    val verticalCardHeight = getHeightFor(levelContext.screenHeight, ActivityCardType.VERTICAL_CARD)
    val singleItemCardWidth = getWidthFor(levelContext.screenWidth, ActivityCardType.RECTANGLE_CARD)
    val singleItemCardHeight = getHeightFor(levelContext.screenHeight, ActivityCardType.RECTANGLE_CARD)
    // The header takes a fifth of the screen height, e.g. 160.dp on a screen 800.dp tall.
    val headerHeight = levelContext.screenHeight * .2f
    // Passed to the scaffold as lazyState; being remembered, the scroll position survives
    // recomposition.
    val list = rememberLazyListState()
    Box(
        modifier = Modifier
            .background(DarkBackground)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        LevelScaffold (
            title = {
                Text(
                    text = "My Downloads",
                    color = Color.White,
                    style = typography.headlineSmall
                )
            },
            onBack = {
                onBack()
            },
            actions = {
                if (downloadUiState.downloadedItemCategorised.isNotEmpty()) {
                    // The edit/close toggle is shown only when at least one downloaded category
                    // exists.
                    Box(
                        modifier = Modifier
                            .padding(end = 15.dp)
                            .background(DarkBackground, CircleShape)
                            .size(35.dp)
                            .clip(CircleShape)
                            .border(1.5.dp, Color.White, CircleShape),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The icon swaps on isInDeleteState: the edit icon to enter delete mode,
                        // the close icon to leave it. Both clicks go through helpers that take
                        // eventHelper and onEvents.
                        if (!downloadUiState.isInDeleteState) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_profile_edit),
                                contentDescription = "",
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(18.dp)
                                    .clickable {
                                        downloadsEditClick(eventHelper, onEvents)
                                    },
                                tint = Color.White
                            )
                        } else {
                            Icon(
                                imageVector = Icons.Default.Close,
                                contentDescription = "",
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(18.dp)
                                    .clickable {
                                        downloadsCloseDeleteClick(eventHelper, onEvents)
                                    },
                                tint = Color.White
                            )
                        }
                    }
                }
            },
            content = {
                downloadScreenContent(
                    downloadUiState,
                    headerHeight,
                    typography,
                    onBack,
                    onEvents,
                    verticalCardWidth,
                    verticalCardHeight,
                    onActivityClicked,
                    singleItemCardWidth,
                    singleItemCardHeight,
                    activitiesToDelete,
                )
            },
            toolbarColor = DarkBackground,
            backButtonColor = Color.White,
            backgroundColor = DarkBackground.copy(alpha = 0.9f),
            lazyState = list,
            extraContent = {
                val context = LocalContext.current
                if(activitiesToDelete.isNotEmpty()){
                    // Picks the word for the label: one selection reads "Delete 1 item", three
                    // read "Delete 3 items".
                    val activitiesSize = activitiesToDelete.size
                    val activity = if(activitiesSize == 1) "item" else "items"
                    // The button exists only while at least one activity is selected, and
                    // bottomPadding switches to 80.dp at exactly those times so content can scroll
                    // clear of it. Its modifier starts from the scaffold-provided it. The click
                    // hands levelContext, the Android context and the selection list to
                    // downloadsDeleteClick.
                    LevelButton(
                        modifier = it
                            .padding(20.dp)
                            .fillMaxWidth()
                            .navigationBarsPadding(),
                        onClick = {
                            downloadsDeleteClick(
                                levelContext,
                                eventHelper,
                                context,
                                activitiesToDelete,
                                onEvents
                            )
                    },
                        containerColor = LightPurple,
                        textColor = Color.White,
                        textStyle = typography.headlineSmall,
                        text = "Delete $activitiesSize $activity",
                        border = BorderStroke(width = 1.5.dp, color = Color.Transparent)
                    )
                }
            },
            bottomPadding = if (activitiesToDelete.isEmpty()) 0.dp else 80.dp
        )

    }
}

/**
 * Adds the scaffold's list items. The header always comes first, followed either by a single
 * empty-state item or by the chip row, the category content and a trailing spacer. As a
 * LazyListScope extension rather than a composable, it runs while the list is built, and each item
 * block composes only when shown.
 */
private fun LazyListScope.downloadScreenContent(
    downloadUiState: DownloadsScreenState,
    headerHeight: Dp,
    typography: Typography,
    onBack: () -> Unit,
    onEvents: (DownloadScreenEvents) -> Unit,
    verticalCardWidth: Dp,
    verticalCardHeight: Dp,
    onActivityClicked: (ActivityResponse) -> Unit,
    singleItemCardWidth: Dp,
    singleItemCardHeight: Dp,
    activitiesToDelete: List<ActivityResponse>,
) {
    item {
        DownloadsScreenHeader(headerHeight, typography, onBack)
    }

    // An empty categorised map means nothing is downloaded; this branch alone skips the chips and
    // the trailing spacer.
    if (downloadUiState.downloadedItemCategorised.isEmpty()) {
        item {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                EmptyDownloads(Modifier.align(Alignment.Center), typography)
            }
        }
    } else {

        // This shows the list of categories
        item {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // downloadsCategoryBoxes fills the chip row from the same state that feeds the
                // sections below.
                downloadsCategoryBoxes(downloadUiState, typography, onEvents)
            }
        }

        // This part shows all the activities in that category
        if (downloadUiState.selectedCategory == "All") {
            // The literal "All" in selectedCategory picks the overview layout; any other value is
            // used as a map key. Keys are copied to a list for items, so section order follows the
            // map's key iteration order.
            val downloadedItemCategorisedSet =
                downloadUiState.downloadedItemCategorised.keys.toList()

            // The ?: emptyList() fallback means a missing value still yields a section with its
            // title, an empty card row and no see-all link.
            items(downloadedItemCategorisedSet) { category ->
                val activities =
                    downloadUiState.downloadedItemCategorised[category]?.map {
                        it.downloadedActivity
                    } ?: emptyList()
                AllCategorySection(
                    category = category,
                    activities = activities,
                    onActivityClicked = onActivityClicked,
                    verticalCardHeight = verticalCardHeight,
                    verticalCardWidth = verticalCardWidth,
                    typography,
                    onSeeAllClicked = downloadsSeeAll(onEvents),
                    isDeleteStateOn = downloadUiState.isInDeleteState,
                    activitiesToDelete = activitiesToDelete,
                    onActivitySelectedToDelete = downloadsSelectForDelete(onEvents)
                )
            }
        } else {
            // The whole selected category goes into one lazy item, so all its cards compose
            // together rather than one by one. If selectedCategory is not a key of the map, the
            // list is empty and only the title is drawn.
            item {
                val activities =
                    downloadUiState.downloadedItemCategorised[downloadUiState.selectedCategory]?.map {
                        it.downloadedActivity
                    } ?: emptyList()
                SelectedCategoryItems(
                    activities,
                    verticalCardWidth,
                    verticalCardHeight,
                    singleItemCardWidth,
                    singleItemCardHeight,
                    typography,
                    onActivityClicked,
                    downloadUiState.selectedCategory,
                    isDeleteStateActive = downloadUiState.isInDeleteState,
                    activitiesToDelete,
                    activityClickedForSelection = downloadsSelectForDelete(onEvents)
                )
            }
        }
        // Bottom gap after the last section, added only when there is content.
        item {
                Spacer(modifier = Modifier.height(20.dp))
            }

    }
}


/**
 * Header item of height headerHeight on the dark background, drawn by HeaderWithGradient from the
 * downloads_header drawable at the same height.
 */
@Composable
private fun DownloadsScreenHeader(
    headerHeight: Dp,
    typography: Typography,
    onBack: () -> Unit
) {
    Box(
        modifier = Modifier
            .height(headerHeight)
            .background(DarkBackground),
        contentAlignment = Alignment.TopStart
    ) {
        HeaderWithGradient(R.drawable.downloads_header, DarkBackground, headerHeight)
        Column(
            modifier = Modifier.align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(start = 20.dp, bottom = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
            }

        }
    }
}

/**
 * Empty-state message and image, the only item after the header when nothing is downloaded. The
 * caller passes a modifier already centred in its box; offset(y = 60.dp) then moves the whole
 * column down 60.dp without changing its measured size.
 */
@Composable
fun EmptyDownloads(
    modifier: Modifier,
    typography: Typography,
) {
    Column(
        modifier = modifier
            .background(DarkBackground)
            .offset(y = 60.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Oops! It looks like there's nothing in your\ndownloads.",
            modifier = Modifier.padding(horizontal = 30.dp),
            color = Color.White,
            style = typography.titleSmall,
            textAlign = TextAlign.Center,
            fontSize = 20.sp
        )
        SpacerHeight40()
        Image(
            painter = painterResource(id = R.drawable.empty_fav_downloads),
            contentDescription = "",
            modifier = Modifier.size(300.dp)
        )
        SpacerHeight40()
        Text(
            text = "Start adding activities to enjoy easy\naccess later!",
            modifier = Modifier.padding(horizontal = 30.dp),
            color = Color.White,
            style = typography.titleSmall,
            textAlign = TextAlign.Center,
            fontSize = 20.sp
        )
    }
}

/**
 * Lists every activity of one category vertically as rectangle cards, with no four-item cap. In
 * delete mode each row gets a selection circle whose inner dot marks items found in
 * activitiesToDelete.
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
    isDeleteStateActive: Boolean,
    activitiesToDelete: List<ActivityResponse>,
    activityClickedForSelection: (ActivityResponse) -> Unit,// this is for selecting activities to delete
) {
    Column()  {
        SpacerHeight40()
        Text(
            modifier = Modifier.padding(start = 15.dp),
            text = category,
            color = Color.White,
            style = typography.headlineSmall
        )
        SpacerHeight20()
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
                    for (activity in activities) {
                        // contains relies on ActivityResponse equality, so a row shows as selected
                        // only when an equal object is in activitiesToDelete.
                        val showActivityToDelete = activitiesToDelete.contains(activity)
                        // The inner dot animates from 0.dp to 18.dp when the item becomes selected
                        // and back when deselected, filling the centre of the 30.dp circle.
                        val iconSize = animateDpAsState(targetValue = if(showActivityToDelete) 18.dp else 0.dp, label = "delete selected icon")
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The 15.dp leading gap appears at once with delete mode, while the
                            // circle beside it animates in and out through AnimatedVisibility.
                            if(isDeleteStateActive) SpacerWidth15()
                            AnimatedVisibility(visible = isDeleteStateActive) {
                                Box(
                                    modifier = Modifier
                                        .background(
                                            ActivityCardBackgroundColor,
                                            CircleShape
                                        )
                                        .size(30.dp)
                                        .clickable {
                                            // The circle and the card's onActivitySelected report
                                            // the same activity to activityClickedForSelection, so
                                            // either target reaches the caller's selection
                                            // handling.
                                            activityClickedForSelection(activity)
                                        },
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    Box(modifier = Modifier.align(Alignment.Center)
                                        .size(iconSize.value)
                                        .background(PurpleIconColor, CircleShape)
                                        .clip(CircleShape)
                                    )
                                }
                            }

                            // The card gets both callbacks plus the delete flag, and
                            // RectangleActivityCard decides which one a tap uses. Its category
                            // label comes from getFormattedCategoryStringForThisActivity rather
                            // than from the category parameter.
                            RectangleActivityCard(
                                onActivityClicked = onActivityClicked,
                                cardHeight = singleItemCardHeight,
                                cardWidth = singleItemCardWidth,
                                activity = activity,
                                typography = typography,
                                category = getFormattedCategoryStringForThisActivity(activity),
                                isInDeleteState = isDeleteStateActive,
                                onActivitySelected = {activityClickedForSelection(activity)},
                            )


                        }

                    }
        }
    }
}
