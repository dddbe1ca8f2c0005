/*
 * Threads the journey path's layout cursor through one list item. The caller's height, direction
 * and x/y are copied into mutable holders. JourneyStagesItem reads them and may overwrite them
 * while it lays out the stages. The three callbacks then hand the final values back to the caller.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import level.game.feature_journey.data.JourneyResponse
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.components.LevelContext

/**
 * The journey path item of JourneyUI: lays the stages out with JourneyStagesItem from the given
 * cursor and height, then reports the cursor, direction and height it ended with.
 */
@Composable
fun LazyItemScope.JourneyPathContent(
    journeyHeight: Dp,
    onJourneyHeightChange: (Dp) -> Unit,
    journeyItem: JourneyResponse,
    progressDirec: Float,
    onProgressDirecChange: (Float) -> Unit,
    currX: Float,
    currY: Float,
    onPositionChange: (Float, Float) -> Unit,
    startX: Float,
    density: Float,
    onEvent: (JourneyEvent) -> Unit,
    journeyId: String,
    state: JourneyState,
    levelContext: LevelContext,
    coroutineScope: CoroutineScope,
    lazyListState: LazyListState,
    navigateToMilestone: (String) -> Unit
) {
    // Created fresh on each composition and seeded from journeyHeight, so nothing carries over
    // between compositions except what onJourneyHeightChange returns.
    val height = mutableStateOf(journeyHeight)
    val direction = Ref.FloatRef().also { it.element = progressDirec }
    val x = Ref.FloatRef().also { it.element = currX }
    val y = Ref.FloatRef().also { it.element = currY }
    // The callbacks below must run after this call returns; run earlier, they would report the
    // starting values. A holder that JourneyStagesItem leaves untouched reports what came in:
    // currX 120f comes back as 120f.
    JourneyStagesItem(
        journeyHeight = height,
        journeyItem = journeyItem,
        progressDirec = direction,
        currX = x,
        currY = y,
        startX = startX,
        density = density,
        onEvent = onEvent,
        journeyId = journeyId,
        state = state,
        levelContext = levelContext,
        scope = coroutineScope,
        lazyListState = lazyListState,
        navigateToMilestone = navigateToMilestone
    )
    onJourneyHeightChange(height.value)
    onProgressDirecChange(direction.element)
    onPositionChange(x.element, y.element)
}
