/*
 * Draws a snackbar as a floating card: a popup window holding a full-width box that centres a
 * rounded, bordered row. The row shows a tick image, the snackbar's message text and a close icon.
 * The class keeps the SnackbarHostState it is built with, so the close icon can dismiss whichever
 * snackbar that host is showing now.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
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
import level.game.level_core.components.SpacerWidth10
import level.game.level_core.extensions.bounceClick
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.darkBorder
import level.game.level_resources.R

/**
 * The host state passed in here must be the same one that shows the snackbars, or the close icon
 * will not dismiss them.
 */
class TodayScreenSnackbarContent(
    private val snackbarHostState: SnackbarHostState,
) {
    /**
     * As an operator invoke, an instance can be called like a function that takes SnackbarData.
     */
    @Composable
    operator fun invoke(snackbarData: SnackbarData) {
        // Popup draws its content in a separate window above the rest of the screen.
        Popup() {
            // navigationBarsPadding keeps the card clear of the system navigation bar, and the
            // extra 30.dp at the bottom raises it further.
            Box(
                modifier =
                    Modifier.fillMaxWidth().navigationBarsPadding()
                        .padding(start = 10.dp, end = 10.dp, bottom = 30.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Modifier order matters here: background and border are drawn first, and padding
                // comes last so the 15.dp and 10.dp spacing falls inside the card. Moving padding
                // ahead of background would put the spacing outside the coloured area.
                Row(
                    modifier =
                        Modifier
                            .background(
                                color = activityCardBackgroundColor,
                                shape = RoundedCornerShape(15.dp),
                            ).border(
                                BorderStroke(1.5.dp, darkBorder),
                                shape = RoundedCornerShape(15.dp),
                            ).clip(RoundedCornerShape(15.dp))
                            .padding(vertical = 15.dp, horizontal = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(R.drawable.snackbar_tick),
                        contentDescription = "tick for snackbar",
                        modifier = Modifier.size(20.dp),
                    )
                    SpacerWidth10()
                    // Only visuals.message is shown, so any action label in the visuals never
                    // appears.
                    Text(
                        text = snackbarData.visuals.message,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.light)),
                    )
                    SpacerWidth10()
                    Icon(
                        modifier =
                            Modifier
                                .bounceClick {
                                    // Dismisses through the host rather than the snackbarData
                                    // parameter. If no snackbar is showing, the safe call means
                                    // nothing happens.
                                    snackbarHostState.currentSnackbarData?.dismiss()
                                }.size(20.dp),
                        imageVector = Icons.Default.Clear,
                        contentDescription = "close",
                        tint = Color.White,
                    )
                }
            }
        }
    }
}
