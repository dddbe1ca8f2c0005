/*
 * Renders the detail page for one workout with Jetpack Compose. When the state is loading,
 * SingleWorkoutDetailsScreen shows only a loader. Otherwise it builds a scaffold whose lazy
 * content comes from singleWorkoutDetailsScreenUI: a header, then one item holding the options
 * row, name, description, DND toggle and a card per step group. Taps leave the screen as
 * BodySectionEvents through onEvent, and the screen reads everything back from
 * SingleWorkoutScreenState. Apart from that, it keeps only a scroll state and a remembered video
 * URL. Whether a step is expanded is decided by the state, not locally, and both system back and
 * toolbar back go through one handler that turns DND off first.
 */
package level.game.feature_body.presentation.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.states.SingleWorkoutScreenState
import level.game.level_core.components.ActivityDescription
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.DndSection
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.components.OptionsSection
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.data.EventHelper
import level.game.level_core.data.WorkoutPlayListData
import level.game.level_core.data.WorkoutPlayListDetails
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.loadImageForThisUrl
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.menuButtonColor
import level.game.level_core.ui.paymentPageBackgroundColor
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

import unnamed.levelContext

/**
 * One row inside a step card. Collapsed, it shows a thumbnail, the name and a down arrow.
 * Expanded, it shows a large image and the description. A tap only emits ToggleSingleActivityCard
 * with this item, so the state owner decides what opens or closes.
 */
@Composable
private fun ActivityStep(
    details: WorkoutPlayListDetails,
    typography: Typography,
    state: SingleWorkoutScreenState,
    onEvent: (BodySectionEvents) -> Unit,
    isLastIndex: Boolean
) {
    // A row is expanded only when its id matches the state's expanded item. A null expanded item
    // leaves every row collapsed. For example, with expanded id 7, the row with id 7 shows the up
    // arrow and the others show down arrows.
    val isExpanded = state.currentlyExpandedWorkoutItem?.id == details.id

    Column(verticalArrangement = Arrangement.spacedBy(5.dp)) {
        Row(
            modifier = Modifier
                .clickable {
                    onEvent(BodySectionEvents.ToggleSingleActivityCard(details))
                }
                .padding(vertical = 0.dp, horizontal = 0.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The small thumbnail is dropped while expanded because the larger copy of the same
            // image appears below the row.
            if (!isExpanded) {
                details.thumbnailUrl.loadImageForThisUrl(
                    Modifier.clip(RoundedCornerShape(10.dp)),
                    width = 40.dp,
                    height = 40.dp
                )
            }
            SpacerWidth10()
            Text(
                details.name,
                color = Color.White,
                style = typography.titleSmall
            )
            // The full-width Box takes the rest of the row, which pushes the arrow to the far end
            // after the name.
            Box(modifier = Modifier.fillMaxWidth()) {
                Icon(
                    imageVector = if (isExpanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                    contentDescription = "expand_icon",
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.BottomEnd),
                    tint = Color.White
                )
            }
        }

        // The image and description slide in and out whenever the isExpanded result flips on
        // recomposition.
        AnimatedVisibility(visible = isExpanded) {
            Column(
                modifier = Modifier.padding(vertical = 0.dp, horizontal = 5.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp)
            ) {
                details.thumbnailUrl.loadImageForThisUrl(
                    Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                        .clip(RoundedCornerShape(10.dp)),
                    width = 250.dp,
                    height = 400.dp
                )
                SpacerHeight20()
                Text(
                    details.description,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    lineHeight = 20.sp,
                    style = typography.bodySmall
                )
            }
        }
        // Dividers go only between rows, so the final row of a card ends without one.
        if (!isLastIndex) {
            SpacerHeight10()
            Image(
                painter = painterResource(R.drawable.divider_line),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp)
                    .height(2.dp),
                contentScale = ContentScale.FillBounds
            )
        }
    }
}
/**
 * One rounded card per step group, titled with a 1-based step number and the group's type. For
 * example, index 0 with type "Warm up" reads "Step 1: Warm up". Every row in the card shares the
 * same state and onEvent.
 */
@Composable
fun ActivityStepSection(
    activities: WorkoutPlayListData,
    typography: Typography,
    index: Int,
    state: SingleWorkoutScreenState,
    onEvent: (BodySectionEvents) -> Unit,
){
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(15.dp))
            .background(
                activityCardBackgroundColor,
                RoundedCornerShape(15.dp)
            )
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text(
                "Step ${index+1}: ${activities.type}",
                color = levelYellow,
                style = typography.headlineSmall
            )
            SpacerHeight20()
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The last row is found with ==, so any entry equal to the final element also
                // skips its divider. An empty list renders no rows and never calls last().
                activities.data.forEach { details ->
                    ActivityStep(
                        details = details,
                        typography = typography,
                        state = state,
                        onEvent = onEvent,
                        isLastIndex = details == activities.data.last()
                    )
                }
            }
        }
    }
}
/**
 * The entry screen for one workout. It wires back handling, the share action, the Start Workout
 * footer and the lazy content to the given state and callbacks. It renders the isFromDownloads
 * variant by hiding share and download.
 */
@Composable
fun SingleWorkoutDetailsScreen(
    headerUrl: String = "",
    eventHelper: EventHelper,
    singleWorkoutScreenState: SingleWorkoutScreenState,
    onEvent: (BodySectionEvents) -> Unit,
    startWorkout : (String, String, String, String, String, String, String) -> Unit,
    isFromDownloads : Boolean,
    onBack: () -> Unit,
    navigateToPayments: () -> Unit,
) {
    // Handed to the scaffold as its lazyState, so the list keeps its scroll position across
    // recompositions of this screen.
    val scrollState = rememberLazyListState()
    val levelContext = levelContext()
    val typography = levelContext.typography ?: levelCompactTypography
    // The header takes 30% of the screen height, so an 800-unit screen gives a 240-unit header.
    val componentHeight = levelContext.screenHeight * 0.30f
    // Recomputed only when singleWorkoutData changes. It prefers hlsUrl when that is neither null
    // nor empty, and otherwise falls back to activityUrl, which may itself be null.
    val videoUrl = remember(singleWorkoutScreenState.singleWorkoutData) {
        mutableStateOf(singleWorkoutScreenState.singleWorkoutData?.workout?.hlsUrl.let {
            if (!it.isNullOrEmpty()) it
            else singleWorkoutScreenState.singleWorkoutData?.workout?.activityUrl
        })
    }
    // Turns DND mode off before leaving the screen
    val handleBack = remember(onEvent, onBack) {
        {
            // The event goes out before onBack, with an empty callback, so leaving does not wait
            // on the toggle's outcome.
            onEvent(
                BodySectionEvents.DndModeToggled(
                    false,
                    {}
                )
            )
            onBack.invoke()
        }
    }
    // Always enabled, so the system back gesture takes the same DND-off path as the toolbar back
    // button.
    BackHandler(true, handleBack)
    Box {
        // While loading, the whole scaffold, including the toolbar and footer, is replaced by the
        // loader.
        if (singleWorkoutScreenState.isLoading) {
            ApiLoader()
        } else {
            val activityUrl = singleWorkoutScreenState.singleWorkoutData?.workout?.activityUrl
            val activityId = singleWorkoutScreenState.singleWorkoutData?.workout?.id
            // The footer's Start Workout button passes seven strings: name, video URL, origin,
            // XP, category, duration and coach.
            LevelScaffold(
                backButtonColor = Color.White,
                backgroundColor = darkBackground,
                onBack = handleBack,
                toolbarColor = darkBackground,
                actions = {
                    if (!isFromDownloads) {
                        // The share button is shown only when the screen was not opened from
                        // downloads.
                        Box(
                            modifier = Modifier
                                .padding(end = 15.dp)
                                .background(menuButtonColor, CircleShape)
                                .clip(CircleShape)
                                .border(1.5.dp, Color.White, CircleShape)

                        ) {
                            Icon(
                                painter = painterResource(R.drawable.share_3d),
                                contentDescription = "expand_icon",
                                modifier = Modifier
                                    .padding(7.dp)
                                    .bounceClick {
                                        // A new ShareWorkoutAction is built from the helper,
                                        // onEvent and the state captured at this composition, then
                                        // invoked immediately on each click.
                                        ShareWorkoutAction(eventHelper, onEvent, singleWorkoutScreenState)()
                                    }
                                    .size(20.dp)
                                    .align(Alignment.BottomEnd),
                                tint = Color.White
                            )
                        }
                    }
                },
                extraContent = {
                    LevelButton(
                        it.navigationBarsPadding()
                            .padding(bottom = 20.dp)
                            .fillMaxWidth().padding(horizontal = 20.dp),
                        shape = RoundedCornerShape(20.dp),
                        onClick = StartWorkoutAction(startWorkout, singleWorkoutScreenState, videoUrl),
                        containerColor = purpleIconColor,
                        text = "Start Workout",
                        textStyle = typography.titleSmall,
                        borderStroke = BorderStroke(2.dp, Color.Transparent)
                    )
                },
                content = {
                    singleWorkoutDetailsScreenUI(
                        headerUrl,
                        eventHelper,
                        singleWorkoutScreenState,
                        typography,
                        onEvent,
                        componentHeight,
                        isFromDownloads,
                        navigateToPayments
                    )
                },
                lazyState = scrollState,
                bottomPadding = 70.dp
            )
        }
    }
}
/**
 * Draws the header image with a gradient. It passes both the bundled drawable and headerUrl, and
 * leaves the choice between them to HeaderWithGradient.
 */
@Composable
private fun WorkoutHeaderSection(
    headerUrl: String,
    headerImageHeight: Dp
) {
    HeaderWithGradient(
        image = R.drawable.body_main_screen_header,
        gradientColor = paymentPageBackgroundColor,
        height = headerImageHeight,
        imageUrl = headerUrl
    )
}
/**
 * Adds the list items in order: the header always, then a single item with all workout content
 * only when singleWorkoutData is present, then a trailing item.
 */
private fun LazyListScope.singleWorkoutDetailsScreenUI(
    headerUrl: String,
    eventHelper: EventHelper,
    singleWorkoutScreenState: SingleWorkoutScreenState,
    typography: Typography,
    onEvent: (BodySectionEvents) -> Unit,
    headerImageHeight: Dp,
    fromDownloads: Boolean = false,
    navigateToPayments: () -> Unit,
){
    item {
        WorkoutHeaderSection(headerUrl, headerImageHeight)
    }
    // With no workout data loaded, only the header item is added.
    singleWorkoutScreenState.singleWorkoutData?.let { workoutData ->
        item {
            // The context and levelContext are read here in composition because the download
            // callback runs later on a click, where composition locals cannot be read.
            val context = LocalContext.current
            var currentHeight by remember { mutableIntStateOf(0) }
            val levelContext = levelContext()
            // Everything below, including the step cards, needs a non-null workout. Without one,
            // this item renders nothing.
            workoutData.workout?.let {
                // The download option is hidden for the downloads variant. The progress and
                // favourite flag are read straight from the state on each recomposition.
                OptionsSection(
                    color = Color.White,
                    onDownloadClick = { activity ->
                        StartSingleWorkoutDownloadAction(onEvent, context, levelContext, navigateToPayments, activity)()
                    },
                    downloadProgress = singleWorkoutScreenState.downloadState,
                    activity = it,
                    isFavourite = singleWorkoutScreenState.isFavourite,
                    onFavouriteClick = ToggleFavoriteAction(onEvent, it),
                    showDownloadOption = !fromDownloads
                )
                SpacerHeight20()
                // A missing name renders as empty text rather than skipping the line.
                Text(
                    it.name ?: "",
                    Modifier.padding(start = 20.dp),
                    color = Color.White,
                    style = typography.titleMedium
                )
                SpacerHeight20()
                // The height callback is remembered, so ActivityDescription receives the same
                // lambda instance on every recomposition.
                ActivityDescription(
                    it.description ?: "",
                    typography,
                    remember { { height: Int -> currentHeight = height } }
                )
                // The switch sends the chosen value with a no-op callback. It is the same event
                // the back handler sends with false.
                DndSection(
                    singleWorkoutScreenState.isDndModeOn,
                    typography,
                    { isEnabled ->
                        onEvent(BodySectionEvents.DndModeToggled(isEnabled, {}))
                    }
                )
                // The step groups are read from the state's workout data and laid out in list
                // order. Each group's position supplies its step number.
                singleWorkoutScreenState.singleWorkoutData?.insideData?.let {
                    Box(modifier = Modifier.padding(horizontal = 20.dp)){
                        Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {
                            it.forEachIndexed { index, activities ->
                                ActivityStepSection(activities, typography, index, singleWorkoutScreenState, onEvent)
                            }
                        }
                    }
                }
            }
        }
    }
    item {

    }
}
