package level.game.feature_journey.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import level.game.feature_journey.data.Activity
import level.game.feature_journey.data.JourneyResponse
import level.game.feature_journey.events.JourneyEvent

// Builds the journey screen's lazy list: the journey path content, the state
// footer and a bottom spacer. The top padding depends on toolbar visibility.
@Composable
fun JourneyUI(
    journeyId: String,
    onEvent: (JourneyEvent) -> Unit,
    typography: Typography,
    journeyItem: JourneyResponse,
    activityClicked: (Activity) -> Unit = {},
    state: JourneyState = JourneyState(),
    navigateToCoach: (String, String) -> Unit = { _, _ -> },
    lazyListState: LazyListState = rememberLazyListState(),
    navigateToMilestone: (String) -> Unit = {},
    isToolbarVisible: Boolean = true
) {
    // Current drawing position and direction of the path, updated while the path is laid out
    var currX = 200f
    var currY = 200f
    // These vars are not held in remember, so each recomposition restarts the path at (200, 200)
    // with direction 1f.
    var progressDirec = 1f
    // Fixed x the path starts from, equal to the initial currX.
    val startX = 200f
    val context = LocalContext.current
    // Pixels per dp for this display; at density 2.0, 100.dp is 200 px.
    val density = context.resources.displayMetrics.density
    val levelContext = unnamed.levelContext()

    // Kept across recompositions, unlike the path variables above; starts at 1000.dp until
    // JourneyPathContent reports a height through onJourneyHeightChange.
    var journeyHeight by remember { mutableStateOf(1000.dp) }
    // Tied to this composition, so coroutines launched from JourneyPathContent are cancelled when
    // JourneyUI leaves it.
    val coroutineScope = rememberCoroutineScope()

    LazyColumn(
        modifier = if (isToolbarVisible) {
            Modifier.then(Modifier.padding(top = 100.dp)) // Padding if toolbar visible
        } else {
            Modifier.then(Modifier.padding(top = 10.dp))   // Padding if toolbar hidden
        },
        state = lazyListState
    ) {
        item {
            JourneyPathContent(
                journeyHeight = journeyHeight,
                onJourneyHeightChange = { journeyHeight = it },
                journeyItem = journeyItem,
                progressDirec = progressDirec,
                onProgressDirecChange = { progressDirec = it },
                currX = currX,
                currY = currY,
                onPositionChange = { x, y ->
                    currX = x
                    currY = y
                },
                startX = startX,
                density = density,
                onEvent = onEvent,
                journeyId = journeyId,
                state = state,
                levelContext = levelContext,
                coroutineScope = coroutineScope,
                lazyListState = lazyListState,
                navigateToMilestone = navigateToMilestone
            )
        }

        item {
            JourneyStateFooter(state)
        }

        item {
            // Fixed 50.dp gap so the footer does not end flush with the list's bottom edge.
            Box(
                modifier = Modifier
                    .height(50.dp)
            )
        }
    }
}
