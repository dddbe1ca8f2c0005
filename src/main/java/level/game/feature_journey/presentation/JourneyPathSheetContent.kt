/*
 * Shows the journey path content in a modal bottom sheet with a transparent container over a
 * dimmed scrim. Every piece of state and every callback comes in through the constructor and goes
 * unchanged to JourneyPathSheetBody. Because invoke is composable, it must be called from a
 * composition. Dismissing the sheet first closes any snackbar that is showing, then sends a
 * DescriptionCard event whose fields are all false, null or empty.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Typography
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.darkBackground

@OptIn(ExperimentalMaterial3Api::class)
internal class JourneyPathSheetContent(
    private val onEvent: (JourneyEvent) -> Unit,
    private val snackbarHostState: SnackbarHostState,
    private val columnHeightDp: MutableState<Dp>,
    private val state: JourneyState,
    private val localDensity: Density,
    private val columnHeightPx: MutableFloatState,
    private val navigateToCoach: (String, String) -> Unit,
    private val typography: Typography,
    private val navigateToRatingPage: () -> Unit,
    private val activityClicked: (
        ActivityResponse,
        Boolean,
        Boolean,
        Boolean,
        String,
        String,
        Boolean
    ) -> Unit,
    private val scope: CoroutineScope,
    private val result: MutableState<SnackbarResult>,
) {
    /**
     * Runs again on each recomposition. The sheet state and the dismiss lambda are remembered, so
     * they persist across recompositions.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(
        it: PaddingValues
    ) {

        // With skipPartiallyExpanded set to true, the sheet opens straight to full height and
        // skips the half-expanded stop.
        val sheetState =
            rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // The scrim is darkBackground at 60% opacity, so the screen behind stays faintly visible.
        val scrim = darkBackground.copy(alpha = 0.6f)
        // Keyed on onEvent: the lambda is rebuilt only when a different onEvent arrives, so
        // ModalBottomSheet gets the same instance between those changes.
        val dismiss = remember(onEvent) {
            {
                // The ?. call skips dismissal when no snackbar is currently shown.
                snackbarHostState.currentSnackbarData?.dismiss()
                // The snackbar is dismissed before this event is sent, so a message tied to the
                // card does not outlive the sheet.
                onEvent(
                    JourneyEvent.DescriptionCard(false, null, false, false, false, "", "")
                )
            }
        }
        // With a transparent containerColor the sheet paints no background of its own behind the
        // handle and body.
        ModalBottomSheet(
            onDismissRequest = dismiss,
            sheetState = sheetState,
            containerColor = Color.Transparent,
            scrimColor = scrim,
            dragHandle = { JourneyBottomSheetContent() },
            content = {
                 JourneyPathSheetBody(
                        onEvent = onEvent,
                        snackbarHostState = snackbarHostState,
                        columnHeightDp = columnHeightDp,
                        state = state,
                        localDensity = localDensity,
                        columnHeightPx = columnHeightPx,
                        navigateToCoach = navigateToCoach,
                        typography = typography,
                        navigateToRatingPage = navigateToRatingPage,
                        activityClicked = activityClicked,
                        scope = scope,
                        result = result
                    )

            }
        )

    }

}
