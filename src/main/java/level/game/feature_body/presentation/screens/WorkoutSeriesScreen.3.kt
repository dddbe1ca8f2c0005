package level.game.feature_body.presentation.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.states.WorkoutSeriesScreenState
import level.game.level_core.components.ApiLoader
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelScaffold
import level.game.level_core.constants.ActivityCardType
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.bounceClick
import level.game.level_core.extensions.getHeightFor
import level.game.level_core.extensions.getWidthFor
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.purpleIconColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Shows a loader while the series loads; otherwise a scaffold with a share action, the series
 * content and a Start Workout button.
 */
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
    // Remembered outside the loading branch, so the same list state is kept while isLoading flips
    // and is handed to the scaffold.
    val state = rememberLazyListState()
    val context = levelContext()
    // Falls back to the compact typography when the context provides none.
    val typography = context.typography ?: levelCompactTypography
    // The header takes 27% of the screen height, e.g. 800 gives 216.
    val headerImageHeight = context.screenHeight * 0.27f
    // Initialize card dimensions using responsive sizing
    val seriesItemCardHeight = getHeightFor(context.screenHeight, ActivityCardType.RECTANGLE_CARD)
    val seriesItemCardWidth = getWidthFor(context.screenWidth, ActivityCardType.RECTANGLE_CARD)


    // System back first sends DndModeToggled(false) with a no-op callback, then navigates. The
    // scaffold's back arrow calls onBack directly and does not send this event.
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
        // While loading, the scaffold is not composed, so neither the share action nor the Start
        // Workout button is available.
        if (workoutSeriesScreenState.isLoading) {
            ApiLoader()
        } else {
            // The share action sends the whole screen state with the event helper. The bottom
            // button starts nextWorkout, and a tap does nothing when nextWorkout is null.
            LevelScaffold(
                containerColor = darkBackground,
                textColor = Color.White,
                height = 100.dp,
                backgroundColor = darkBackground,
                onGoBack = onBack,
                endIcon = {
                    Box(
                        modifier = Modifier
                            .padding(end = 15.dp)
                            .background(darkBackground, shape = CircleShape)
                            .clip(CircleShape)
                            .bounceClick(
                                onClick = {
                                    onEvent(
                                        BodySectionEvents.ShareWorkoutSeries(
                                            workoutSeriesScreenState,
                                            eventHelper
                                        )
                                    )
                                }
                            )
                    ) {
                        // The icon sits in the bottom-end corner of its circular box, inset by
                        // 7.dp.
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
                        this,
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
                lazyListState = state,
                bottomBar = { modifier ->
                    LevelButton(
                        text = "Start Workout",
                        onClick = {
                            workoutSeriesScreenState.nextWorkout?.let(startWorkout)
                        },
                        mainGradientColor = purpleIconColor,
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
