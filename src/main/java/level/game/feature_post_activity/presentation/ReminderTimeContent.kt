/*
 * Renders a 12-hour time picker preloaded from currentReminderTime and a button below it. Each
 * picker change goes straight to onReminderTimeSelected. The button only closes the picker by
 * clearing isDatePickerVisible through DismissDatePicker, so it sends no time of its own.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelButton
import level.game.level_core.components.LevelTimePicker
import level.game.level_core.ui.purpleIconColor

// Card content for picking the reminder time.
internal class ReminderTimeContent(
  private val currentReminderTime: String,
  private val typography: Typography,
  private val onReminderTimeSelected: (String) -> Unit,
  private val timePickerWidth: State<Dp>,
  private val isDatePickerVisible: MutableState<Boolean>,
) {
  @Composable
  operator fun invoke(
    cardScope: ColumnScope,
  ): Unit {
    // Fills the card with 20dp padding and centers the picker and button vertically.
    Column(modifier = Modifier.fillMaxSize().padding(20.dp), verticalArrangement = Arrangement.Center) {
      // currentReminderTime is split as "hour:minute"
      val hour: String = currentReminderTime.split(":")[0]
      // currentReminderTime must contain a colon, else index 1 throws; for "7:45", hour is "7" and
      // minute "45".
      val minute: String = currentReminderTime.split(":")[1]
      // Offers hours 1 to 12 with am/pm and minutes 0 to 59. Every change is passed on at once, so
      // nothing waits for the button.
      LevelTimePicker(
        timePickerWidth = timePickerWidth.value,
        timePickerHeight = 40.dp,
        selectedHour = hour,
        selectedMinute = minute,
        hourOptions = (1..12).toList(),
        minuteOptions = (0..59).toList(),
        amPmOptions = listOf("am", "pm"),
        typography = typography,
        onTimeChanged = { onReminderTimeSelected(it) },
      )
      // The button's own align(BottomCenter) overrides the Box's TopStart, pinning it to the
      // bottom of the height left below the picker.
      Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.TopStart) {
        // Only hides the picker; the chosen time has already been reported.
        LevelButton(
          modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(top = 20.dp),
          shape = RoundedCornerShape(10.dp),
          onClick = DismissDatePicker(isDatePickerVisible),
          backgroundColor = purpleIconColor,
          elevation = 8.dp,
          text = "Set Time",
          textStyle = typography.titleSmall,
          border = BorderStroke(1.dp, Color.White),
        )
      }
    }
  }
}
