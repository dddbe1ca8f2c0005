package level.game.feature_journey.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import level.game.feature_journey.data.Series
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.ui.levelCompactTypography

/**
 * Lays out a series' activities in order. Item positions are tracked in pixels and converted to dp
 * only when passed to each item. An empty series draws nothing and never calls finalPoint.
 */
@Composable
fun JourneySeries(
    isVisible: Boolean,
    stageId: String,
    isLastJourney: Boolean,
    startX: Float,
    progressDirection: Float,
    itemX: Float,
    itemY: Float,
    series: Series,
    onEvent: (JourneyEvent) -> Unit,
    finalPoint: (Float, Float, Float) -> Unit,
    currentLocation: (Dp) -> Unit = {},
) {
    // Each dashed path reports where it ended; the next item starts from there.
    var currentX = itemX
    var currentY = itemY
    // Carries the direction forward from the last path's end, so the turns continue across items.
    var currentProgressDirection = progressDirection
    val context = LocalContext.current
    // Converts pixels to dp. For example, 300 px at density 2.0 gives 150.dp.
    val density = context.resources.displayMetrics.density

    series.activities.forEachIndexed { idx, activity ->
        SingleItem(
            isVisible = isVisible,
            stageId = stageId,
            seriesId = series.seriesId.toString(),
            isLastProgress = series.isLast && activity.id == series.activities.last().id,
            innerCurrentLocation = isLastJourney && idx == series.activities.size - 1,
            passed = activity.completed,
            idx = idx,
            startX = (currentX / density).dp,
            startY = (currentY / density).dp,
            compactTypography = levelCompactTypography,
            activities = series.activities,
            onEvent = onEvent,
            currentLocation = currentLocation
        )

        // Every item gets a trailing path except the final activity of the last journey.
        if (idx != series.activities.size - 1 || !isLastJourney)
            DashedPath(
                passed = activity.completed,
                direction = currentProgressDirection,
                x = currentX,
                y = currentY,
                startX = startX,
                finalPoint = { x, y, direction ->
                    currentX = x
                    currentY = y
                    currentProgressDirection = direction
                    finalPoint(x, y, direction)
                }
            )
    }
}
