/*
 * Draws a dimmed full-screen overlay with a centred card that offers to freeze a missed-day
 * streak. The caller owns visibility: this code only reports dismissal through
 * dialogVisibility(false), from a backdrop tap or after the button has run goToPerformance. Small
 * one-line helpers read or write Compose state holders by their value or intValue.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelButton
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.ui.diaryAudioBg
import level.game.level_core.ui.grayColor
import level.game.level_core.ui.levelCompactTypography
import level.game.level_core.ui.purpleIconColor

/**
 * Reading value inside a composable subscribes that composable to later writes of the same state.
 */
private fun readFlag1(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writing value schedules recomposition of every reader of this state.
 */
private fun writeFlag2(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readBackPress(state: MutableState<BackPress>): BackPress = state.value

private fun readFlag7(state: MutableState<Boolean>): Boolean = state.value

/**
 * Internal, so other files in the module can set this flag.
 */
internal fun writeFlag8(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Uses intValue, which reads a MutableIntState without boxing to Int.
 */
private fun readCount10(state: MutableIntState): Int = state.intValue

private fun readFlag15(state: MutableState<Boolean>): Boolean = state.value

/**
 * Internal like writeFlag8, so it is callable from elsewhere in the module.
 */
internal fun writeFlag16(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readFlag20(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag21(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Both callbacks default to no-ops, so without caller wiring the dialog can neither navigate nor
 * close.
 */
@Composable
internal fun StreakFreezeDialog(
    goToPerformance: () -> Unit = {},
    typography: Typography = levelCompactTypography,
    dialogVisibility: (Boolean) -> Unit = {}
) {
    // Since clickable comes after the horizontal padding, taps in the 20.dp side strips hit the
    // dimmed background but do not dismiss; only the inner area does.
    Box(
        Modifier
            .fillMaxSize()
            .background(diaryAudioBg.copy(alpha = 0.6f))
            .padding(horizontal = 20.dp)
            .clickable { dialogVisibility(false) },
        contentAlignment = Alignment.Center
    ) {

        // Consumes clicks so tapping the card does not dismiss the dialog
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(15.dp))
                .background(
                    grayColor, RoundedCornerShape(15.dp)
                )
                .clickable { }
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // All text styles come from the typography parameter, so callers can restyle without
            // touching this layout.
            Text(
                text = "Uh-oh! Missed a day?",
                color = Color.White,
                style = typography.titleMedium,
            )


            Text(
                text = "We’ve frozen your streak. Would you like to freeze your streak to save your progress?",
                color = Color.White,
                style = typography.bodySmall,
            )
            // Navigation is requested before the close is reported, so goToPerformance still runs
            // if the caller removes the dialog at once.
            LevelButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    goToPerformance()
                    dialogVisibility(false)
                },
                backgroundColor = purpleIconColor,
                text = "Freeze my streak",
                textColor = Color.White,
                textStyle = typography.bodySmall,
                borderStroke = BorderStroke(0.dp, Color.Transparent)
            )
            // spacedBy still inserts 20.dp before this spacer, so it widens the gap below the
            // button beyond the card's own 20.dp padding.
            SpacerHeight10()
        }
    }
}
