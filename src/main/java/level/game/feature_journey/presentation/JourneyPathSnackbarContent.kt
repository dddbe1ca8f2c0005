/*
 * Renders a snackbar as a rounded card in a popup, showing a tick, the message, an optional action
 * text and a close icon. The class implements the composable function type `(SnackbarData) ->
 * Unit`, so an instance can be passed wherever such a lambda is expected. The coroutine scope,
 * event callback, host state and journey state are fixed at construction and reused on every call.
 * Tapping the action starts `showFavoriteSnackbar` in the scope and sends `ToggleFavorite`. The
 * close icon dismisses whatever snackbar the host is currently showing.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_journey.events.JourneyEvent
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBorder
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

/**
 * Every constructor value is captured once, so each snackbar drawn by this instance sees the same
 * `state` object it was built with.
 */
class JourneyPathSnackbarContent(
    private val scope: CoroutineScope,
    private val onEvent:(JourneyEvent)->Unit,
    private val snackbarHostState: SnackbarHostState,
    private val state: JourneyState
) : @Composable (SnackbarData) -> Unit {

    /**
     * Runs each time a snackbar is shown, with that snackbar's data.
     */
    @Composable
    override fun invoke(snackbarData: SnackbarData) {
        // `Popup` draws the card in its own window, above the surrounding layout.
        Popup {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 20.dp),
                contentAlignment = Alignment.Center
            ) {
                // Background and border each take the 15dp shape directly. The padding comes last
                // so that it only insets the content. `SpaceBetween` puts the message group at the
                // start and the close icon at the end, with any action text between them.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            activityCardBackgroundColor,
                            shape = RoundedCornerShape(15.dp)
                        )
                        .border(
                            border = BorderStroke(1.5.dp, darkBorder),
                            shape = RoundedCornerShape(15.dp)
                        )
                        .clip(RoundedCornerShape(15.dp))
                        .padding(horizontal = 10.dp, vertical = 15.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Image(
                            painter = painterResource(R.drawable.snackbar_tick),
                            contentDescription = "tick for snackbar",
                            modifier = Modifier.size(20.dp)
                        )
                        SpacerWidth10()
                        // The message comes from the snackbar's visuals, so one instance can
                        // render any message the host is given.
                        val snackbarText = snackbarData.visuals.message
                        Text(
                            text = snackbarText,
                            color = Color.White,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.light))
                        )
                    }
                    // Only an empty label hides the action. A null label still reaches the else
                    // branch and shows "Undo" through the elvis. For example, null shows "Undo",
                    // "Retry" shows "Retry", and "" shows nothing.
                    if (snackbarData.visuals.actionLabel == "") {
                    } else {
                        val action = snackbarData.visuals.actionLabel
                        Text(
                            text = action ?: "Undo",
                            // Undo: show the follow-up snackbar and revert the favorite toggle
                            modifier = Modifier.clickable {
                                // `launch` returns without waiting, so `onEvent(ToggleFavorite)`
                                // below runs on the same click while the follow-up snackbar work
                                // is still pending in the coroutine.
                                scope.launch { showFavoriteSnackbar(snackbarHostState = snackbarHostState , journeyState = state)
                                }
                                onEvent(JourneyEvent.ToggleFavorite)
                            },
                            color = purpleIconColor,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.medium))
                        )

                    }
                    // Dismisses the host's current snackbar rather than the `snackbarData` passed
                    // in. The safe call makes the tap do nothing when no snackbar is showing.
                    Icon(imageVector = Icons.Default.Clear,
                        contentDescription = "close",
                        modifier = Modifier.bounceClick{ snackbarHostState.currentSnackbarData?.dismiss() }
                            .size(20.dp),
                        tint = Color.White)
                }
            }
        }
    }
}
