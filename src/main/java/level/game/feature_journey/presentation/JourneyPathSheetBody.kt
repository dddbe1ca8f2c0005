/*
 * Builds the journey description bottom sheet: a drag handle, and a body column that shows
 * state.descActivity with its series, coach and actions. The body's size goes through
 * ColumnHeightMeasure into columnHeightPx and columnHeightDp. Each clickable line hands its
 * callbacks and state to an action object such as NavigateToCoachAction or ToggleFavoriteAction.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.ui.darkBackground
import level.game.level_core.ui.purpleIconColor

/** Drag handle of the journey description sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun JourneyBottomSheetContent() {
    // Uses the Material 3 default handle, so its look follows BottomSheetDefaults.
    BottomSheetDefaults.DragHandle()
}

/**
 * Body of the journey description sheet: the described activity with its series and coach, and
 * the start, favourite and rate actions. Its measured height goes to columnHeightPx/columnHeightDp.
 */
@Composable
fun JourneyPathSheetBody(
    onEvent: (JourneyEvent) -> Unit,
    snackbarHostState: SnackbarHostState,
    columnHeightDp: MutableState<Dp>,
    state: JourneyState,
    localDensity: Density,
    columnHeightPx: MutableFloatState,
    navigateToCoach: (String, String) -> Unit,
    typography: Typography,
    navigateToRatingPage: () -> Unit,
    activityClicked: (ActivityResponse, Boolean, Boolean, Boolean, String, String, Boolean) -> Unit,
    scope: CoroutineScope,
    result: MutableState<SnackbarResult>
) {
    // With no described activity nothing is emitted, so the column is never laid out and
    // ColumnHeightMeasure is not called.
    val activity = state.descActivity ?: return
    // Modifier order matters here. onGloballyPositioned comes before navigationBarsPadding and
    // padding, so the measured size includes the navigation bar inset and the 20dp padding, not
    // just the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(darkBackground, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .onGloballyPositioned(ColumnHeightMeasure(localDensity, columnHeightPx, columnHeightDp))
            .navigationBarsPadding()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        JourneyBottomSheetImage(activity.activityImage)
        Text(text = activity.name, style = typography.titleMedium, color = Color.White)
        // The series line appears only when state.descSeries is non-null; otherwise the 10dp
        // spacing closes up around it.
        state.descSeries?.let { Text(text = it.name, style = typography.bodyMedium, color = Color.White) }
        Text(text = activity.description, style = typography.bodySmall, color = Color.White)
        Text(
            text = activity.coachName,
            modifier = Modifier.clickable(onClick = NavigateToCoachAction(navigateToCoach, state)),
            style = typography.bodyMedium,
            color = purpleIconColor
        )
        // The label reads state.isFavorite, so it changes only when new state arrives. The click
        // passes the snackbar host, scope, onEvent, state and result to ToggleFavoriteAction.
        Text(
            text = if (state.isFavorite) "Remove from favorites" else "Add to favorites",
            modifier = Modifier.clickable(onClick = ToggleFavoriteAction(snackbarHostState, scope, onEvent, state, result)),
            style = typography.bodyMedium,
            color = Color.White
        )
        Text(
            text = "Rate Journey",
            modifier = Modifier.clickable(onClick = NavigateToRatingAction(navigateToRatingPage)),
            style = typography.bodyMedium,
            color = Color.White
        )
        // Styled with titleMedium and the accent colour like the coach line. Its click goes
        // through ActivityClickAction, which gets the snackbar host and onEvent as well as
        // activityClicked and state.
        Text(
            text = "Start",
            modifier = Modifier.clickable(onClick = ActivityClickAction(snackbarHostState, onEvent, activityClicked, state)),
            style = typography.titleMedium,
            color = purpleIconColor
        )
    }
}
