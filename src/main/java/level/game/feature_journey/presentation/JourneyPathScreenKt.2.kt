package level.game.feature_journey.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import level.game.feature_journey.data.Stage
import level.game.feature_journey.events.JourneyEvent

// Draws a single journey stage: each series gets a positioned box with its checkpoint and the
// dashed path segments that connect the series.
@Composable
fun JourneyStage(
    isVisible: Boolean,
    progressDirec: Float,
    startX: Float,
    itemX: Float,
    itemY: Float,
    stage: Stage,
    onEvent: (JourneyEvent) -> Unit,
    finalPoint: (Float, Float, Float) -> Unit,
    currentLocation: (Dp) -> Unit = {}
) {
    // Running end point of the path, updated by each drawn segment
    var finalX = itemX
    // The pathWidth callbacks overwrite these vars, so each later call receives the end point and
    // direction left by the calls before it; reordering the calls moves every following piece.
    var finalY = itemY
    var progressDirection = progressDirec
    // Positions are kept in pixels and divided by density for dp, e.g. 300 px at density 2.0 gives
    // 150.dp.
    val density: Float = LocalContext.current.resources.displayMetrics.density

    // With no series nothing is drawn and finalPoint is never called.
    stage.series.forEach { series ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .offset(
                    x = (finalX / density).dp,
                    y = (finalY / density).dp
                )
                .zIndex(20f),
            contentAlignment = Alignment.TopStart
        ) {
            // Falls back to the first activity when none is current; an empty activities list
            // throws here.
            SeriesCheckPoint(
                isVisible = isVisible,
                stage = stage.id.toString(),
                series = series.seriesId.toString(),
                thumnail = series.thumbnailNewUrl,
                name = series.name,
                active = series.activities.firstOrNull { it.isCurrent() } ?: series.activities[0],
                uiX = (finalX / density).dp,
                uiY = (finalY / density).dp,
                item = series,
                onEvent = onEvent
            )

        }

        DashedPath(
            currentCheckPoint = series.activities[0].completed || series.activities[0].isCurrent(),
            direction = progressDirection,
            currentX = finalX,
            currentY = finalY,
            startX = startX,
            pathWidth = { x, y, dir ->
                finalX = x
                finalY = y
                progressDirection = dir
            }
        )
        // Starts from wherever the previous segment left finalX and finalY.
        DashedPath(
            currentCheckPoint = series.activities[0].completed || series.activities[0].isCurrent(),
            direction = progressDirection,
            currentX = finalX,
            currentY = finalY,
            startX = startX,
            pathWidth = { x, y, dir ->
                finalX = x
                finalY = y
                progressDirection = dir
            }
        )
        JourneySeries(
            isVisible = isVisible,
            stage = stage.stage.toString(),
            isResumeIs = stage.isLast() && stage.series.last().seriesId == series.seriesId,
            startX = startX,
            direction = progressDirection,
            currentX = finalX,
            currentY = finalY,
            series = series,
            onEvent = onEvent,
            pathWidth = { x, y, dir ->
                finalX = x
                finalY = y
                progressDirection = dir
                if (stage.isLast() && stage.series.last().seriesId == series.seriesId) {
                    // Only the last series of the last stage reports the journey end point, from
                    // here.
                    finalPoint(x, y, dir)
                }
            },
            currentLocation = currentLocation
        )
        // That series gets no trailing segment, so the end point comes from JourneySeries instead.
        if (!(stage.isLast() && stage.series.last().seriesId == series.seriesId)) {
            DashedPath(
                currentCheckPoint = series.completed || series.isCurrent(),
                direction = progressDirection,
                currentX = finalX,
                currentY = finalY,
                startX = startX,
                pathWidth = { x, y, dir ->
                    finalX = x
                    finalY = y
                    progressDirection = dir

                    // The last series of the stage reports the end point of the stage
                    if (stage.series.indexOf(series) == stage.series.size - 1) {
                        // indexOf finds the first equal entry, so an equal series earlier in the
                        // list would not report here.
                        finalPoint(x, y, dir)
                    }
                })

        }


    }


}
