package level.game.feature_body.presentation.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.states.WorkoutSeriesScreenState
import level.game.level_core.components.ActivityDescription
import level.game.level_core.components.DndSection
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.OptionsSection
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight5
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.levelYellow
import level.game.level_core.ui.performanceHighestStreakTextColor
import level.game.level_resources.R
import unnamed.levelContext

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
    item {
        HeaderWithGradient(R.drawable.body_main_screen_header, darkBackground, headerImageHeight)
    }

    item {
        var activityDescriptionLines = remember { mutableIntStateOf(0) }
        // Both contexts are captured here because the click callbacks run outside composition and
        // cannot read composition locals themselves.
        val levelContext = levelContext()
        val context = LocalContext.current

        // Without a current series item, the header item renders nothing, but the remembered line
        // count is still created.
        seriesScreenState.currentSeriesItem?.let {

            // Download progress is fixed at NotDownloaded here; downloadStatMap is consulted only
            // for the cards below.
            OptionsSection(
                color = Color.White,
                downloadProgress = DownloadProgress.NotDownloaded,
                activity = it,
                isFavorite = seriesScreenState.isFavorite,
                onShareClicked = {
                    workoutSeriesOptionsAction(onEvent, it, context)
                },
                isSeries = true,
                seriesSize = seriesScreenState.seriesItems.size
            )

            SpacerHeight20()

            // A null name renders as an empty title rather than hiding the row.
            Text(
                text = it.name ?: "",
                modifier = Modifier.padding(start = 20.dp),
                color = Color.White,
                style = typography.titleLarge
            )

            SpacerHeight10()

            // The callback's value is the rendered line count, stored in activityDescriptionLines.
            ActivityDescription(it.description ?: "", typography) {
                activityDescriptionLines.intValue = it
            }

            SpacerHeight20()

            SpacerHeight5()

            // The lambda form of progress is read at draw time, so progress changes redraw the bar
            // without recomposing this whole header item.
            LinearProgressIndicator(
                progress = { workoutSeriesProgress(seriesScreenState) },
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

            DndSection(
                dndSetting = seriesScreenState.isDndModeOn,
                typography = typography,
                onSettingChanged = {
                    workoutSeriesDndAction(
                        onEvent = onEvent,
                        levelContext = levelContext,
                        context = context,
                        isOn = it
                    )
                }
            )
        }

    }

    item {
        SpacerHeight20()
    }

    item {
        Text(
            text = "In this series  ",
            modifier = Modifier.padding(start = 20.dp),
            color = Color.White,
            style = typography.titleLarge
        )
    }

    // Keys by activity id so each card keeps its own state when the list reorders; Compose rejects
    // duplicate keys, so ids in seriesItems must be unique.
    items(
        seriesScreenState.seriesItems,
        key = { it.id }
    ) { item ->
        val context = LocalContext.current
        // Captured per card during composition so the like, open and share callbacks can use them
        // later.
        val levelContext = levelContext()

        SpacerHeight20()

        // An id missing from seriesItemsLikedState shows as not liked, and one missing from
        // downloadStatMap shows as NotDownloaded.
        PlayerSeriesCard(
            eventHelper = eventHelper,
            isLiked = seriesItemsLikedState[item.id] ?: false,
            cardWidth = seriesItemCardWidth,
            cardHeight = seriesItemCardHeight,
            onClick = { onSeriesItemClicked(item) },
            activity = item,
            color = performanceHighestStreakTextColor,
            typography = typography,
            category = item.category ?: "",
            downloadProgress = downloadStatMap[item.id] ?: DownloadProgress.NotDownloaded,
            onLike = {
                workoutSeriesLikeAction(onEvent, context, item, levelContext, navigateToPayments)
            },
            onOpen = {
                workoutSeriesOpenAction(eventHelper, levelContext, onEvent, context, item)
            },
            onShare = {
                workoutSeriesShareAction(onEvent, item, context)
            },
            onDelete = {
                workoutSeriesDeleteAction(eventHelper, onEvent, seriesScreenState)
            }
        )

    }

    item {
        SpacerHeight20()
    }

}
