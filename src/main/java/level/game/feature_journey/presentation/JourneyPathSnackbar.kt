/*
 * Renders the journey screen's snackbar host. Each snackbar shown on the shared host state is
 * drawn by JourneyPathSnackbarContent, built from the same scope, event sink and journey state.
 * invoke is composable, so it must be called from composition.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.CoroutineScope
import level.game.feature_journey.events.JourneyEvent

class JourneyPathSnackbar(private val snackbarHostState: SnackbarHostState, private val scope: CoroutineScope, private val onEvent: (JourneyEvent) -> Unit, private val state: JourneyState) {

    @Composable
    operator fun invoke(
    ) {
        // zIndex 200 draws the host above siblings with lower z. The 20dp padding sits outside the
        // navigation bar inset. A fresh content object is built for each snackbar data and invoked
        // with it at once.
        SnackbarHost(modifier = Modifier
            .zIndex(200f)
            .padding(20.dp)
            .navigationBarsPadding(), hostState = snackbarHostState) { data ->
            JourneyPathSnackbarContent(
                scope = scope,
                onEvent = onEvent,
                snackbarHostState = snackbarHostState,
                state = state)(data)
        }
    }

}
