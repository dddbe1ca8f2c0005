/*
 * Holds the picker's latest value in local state and hands it out only when Set Time is pressed,
 * so picker changes never reach the caller on their own. The initial time is split at its first
 * colon into hour and minute for the picker, and both buttons leave closing the dialog to the
 * caller.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelTimePicker
import level.game.level_core.ui.darkBackground

// The reminder time dialog's card: a title, the time picker starting at selectedTime ("h:mm am"),
// Cancel (onDismissRequest) and Set Time (onTimeChange with the picked time).
@Composable
internal fun AllTimePickerDialog(
    onDismissRequest: () -> Unit,
    onTimeChange: (String) -> Unit,
    title: String,
    selectedTime: String,
    levelTypography: Typography,
    timeIndicatorHeight: Dp,
    timeIndicatorWidth: Dp,
    timeIndicatorItemSpacing: Dp
) {
    // Starts at selectedTime, so Set Time with no scrolling returns the original string; remember
    // has no key, so a new selectedTime passed later does not reset it.
    val picked = remember { mutableStateOf(selectedTime) }
    Column(Modifier.background(darkBackground, RoundedCornerShape(10.dp)).padding(20.dp)) {
        Text(text = title, color = Color.White, style = levelTypography.titleMedium)
        Spacer(Modifier.height(timeIndicatorItemSpacing))
        // For "7:30 am" the hour is "7" and the minute "30 am", with the am/pm part carried in the
        // minute string; a string without a colon is passed whole as both.
        LevelTimePicker(
            timePickerWidth = timeIndicatorWidth,
            timePickerHeight = timeIndicatorHeight,
            selectedHour = selectedTime.substringBefore(":"),
            selectedMinute = selectedTime.substringAfter(":"),
            hourOptions = (1..12).toList(),
            minuteOptions = (0..59).toList(),
            amPmOptions = listOf("am", "pm"),
            typography = levelTypography,
            onTimeChanged = { picked.value = it }
        )
        Row(Modifier.fillMaxWidth().padding(top = timeIndicatorItemSpacing)) {
            LevelButton(modifier = Modifier.weight(1f), onClick = onDismissRequest, text = "Cancel", backgroundColor = darkBackground)
            // Only onTimeChange is called here, so closing the dialog after a pick is up to the
            // caller.
            LevelButton(modifier = Modifier.weight(1f), onClick = { onTimeChange(picked.value) }, text = "Set Time")
        }
    }
}
