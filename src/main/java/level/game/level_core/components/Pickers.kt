/*
 * Time and date pickers built from plain lists and grids. PickerColumn shows one list of options
 * with the chosen one highlighted. TimeColumns holds the chosen hour, minute and half-day in
 * remembered state and joins them into one time string on every tap; the two public time pickers
 * only work out its starting values. CalenderDateSpanner lays a month out in Monday-first weeks,
 * colours active and frozen days, and keeps the shown month itself, telling the caller on each
 * arrow press.
 */
package level.game.level_core.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import level.game.level_core.ui.activityCardBackgroundColor
import level.game.level_core.ui.exploreSleepBackground
import level.game.level_core.ui.purpleIconColor

// One column of a time picker: its options in a short scrolling list, the chosen one highlighted.
@Composable
private fun <T> PickerColumn(options: List<T>, selected: T, width: Dp, rowHeight: Dp, typography: Typography, onSelect: (T) -> Unit) {
    // Starts one row above the chosen option so it sits in the middle of the three visible rows.
    // The first option gives -1 and an option not in the list gives -2, and both are coerced to 0.
    // This is set only on first composition.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = (options.indexOf(selected) - 1).coerceAtLeast(0))
    LazyColumn(state = listState, modifier = Modifier.width(width).height(rowHeight * 3)) {
        // Int options are shown with two digits, so 5 reads as 05. The highlight compares each
        // option to selected with equals.
        items(options) { option ->
            Text(
                text = if (option is Int) "%02d".format(option) else option.toString(),
                color = if (option == selected) Color.White else Color.Gray,
                style = typography.titleMedium,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(rowHeight)
                    .clip(RoundedCornerShape(10.dp))
                    .background(if (option == selected) purpleIconColor else Color.Transparent)
                    .clickable { onSelect(option) }
                    .padding(top = rowHeight / 4)
            )
        }
    }
}

// Hour, minute and am/pm columns; every change reports the time as "h:mm am".
@Composable
private fun TimeColumns(
    width: Dp, rowHeight: Dp, startHour: Int, startMinute: Int, startHalf: String,
    hours: List<Int>, minutes: List<Int>, amPm: List<String>, typography: Typography, onTime: (String) -> Unit
) {
    // Not keyed, so start values passed in later are ignored. The start values are also never
    // reported until the user changes something.
    var hour by remember { mutableStateOf(startHour) }
    var minute by remember { mutableStateOf(startMinute) }
    var half by remember { mutableStateOf(startHalf) }
    // Reads the current state each time it is called: hour 7, minute 5 and "PM" give "7:05 PM".
    // The hour is not padded.
    val report = { onTime("$hour:${"%02d".format(minute)} $half") }
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        // Each column takes a third of the width and sets its value before reporting, so the
        // report includes the new value.
        PickerColumn(hours, hour, width / 3, rowHeight, typography) { hour = it; report() }
        PickerColumn(minutes, minute, width / 3, rowHeight, typography) { minute = it; report() }
        PickerColumn(amPm, half, width / 3, rowHeight, typography) { half = it; report() }
    }
}

// The reminder time picker after an activity, starting at selectedHour:selectedMinute.
@Composable
fun LevelTimePicker(
    timePickerWidth: Dp,
    timePickerHeight: Dp,
    selectedHour: String,
    selectedMinute: String,
    hourOptions: List<Int>,
    minuteOptions: List<Int>,
    amPmOptions: List<String>,
    typography: Typography,
    onTimeChanged: (String) -> Unit
) {
    // timePickerHeight goes in as the row height, so the columns are three times as tall.
    // selectedMinute carries both the minute and the half-day: "30 pm" with options AM and PM
    // starts at minute 30 and "PM", matched ignoring case but kept in the option's own spelling.
    // Anything that does not parse falls back to the first option, so each option list must be
    // non-empty.
    TimeColumns(
        timePickerWidth, timePickerHeight,
        selectedHour.trim().toIntOrNull() ?: hourOptions.first(),
        selectedMinute.substringBefore(" ").trim().toIntOrNull() ?: minuteOptions.first(),
        amPmOptions.firstOrNull { it.equals(selectedMinute.substringAfter(" ", "").trim(), ignoreCase = true) } ?: amPmOptions.first(),
        hourOptions, minuteOptions, amPmOptions, typography, onTimeChanged
    )
}

// The reminder screen's time picker, starting at knockoutHand:knockoutMin knockoutHalf.
@Composable
fun HighlightedLevelTimePicker(
    width: Dp,
    height: Dp,
    knockoutHand: Int,
    knockoutMin: Int,
    knockoutHalf: String,
    hours: List<Int>,
    minutes: List<Int>,
    options: List<String>,
    typography: Typography,
    onTimeSelected: (String) -> Unit
) {
    // Passes the start values through as they are, with no parsing.
    TimeColumns(width, height, knockoutHand, knockoutMin, knockoutHalf, hours, minutes, options, typography, onTimeSelected)
}

/**
 * A month calendar. Days of selectedDates (those with an activity) are filled purple, frozen days
 * (freezeDates, "yyyy-MM-dd") light purple. The arrows change the month and report it with the
 * selected dates; tapping a day reports the day.
 */
@Composable
fun CalenderDateSpanner(
    freezeDates: List<String>,
    modifier: Modifier = Modifier,
    calendarWidth: Dp,
    currentMonth: YearMonth,
    selectedDates: Set<LocalDate>,
    onSelectedCalendarMonth: (YearMonth, Set<LocalDate>) -> Unit,
    dateOnClick: (LocalDate) -> Unit
) {
    // Keyed on currentMonth, so a new month from the caller replaces the one picked with the
    // arrows.
    var month by remember(currentMonth) { mutableStateOf(currentMonth) }
    // Only the first ten characters are parsed, so a date followed by a time still yields its day.
    // Entries that do not parse are dropped.
    val frozen = remember(freezeDates) { freezeDates.mapNotNull { runCatching { LocalDate.parse(it.take(10)) }.getOrNull() }.toSet() }
    val typography = MaterialTheme.typography
    Column(modifier = modifier.width(calendarWidth).background(activityCardBackgroundColor).padding(10.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween) {
            // The state is set first, so the callback gets the new month. selectedDates is passed
            // back unchanged.
            IconButton(onClick = { month = month.minusMonths(1); onSelectedCalendarMonth(month, selectedDates) }) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Previous month", tint = Color.White)
            }
            Text("${month.month.getDisplayName(TextStyle.FULL, Locale.getDefault())} ${month.year}", color = Color.White, style = typography.titleSmall)
            IconButton(onClick = { month = month.plusMonths(1); onSelectedCalendarMonth(month, selectedDates) }) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "Next month", tint = Color.White)
            }
        }
        // Weeks start on Monday. A month beginning on a Wednesday gets two empty cells before day
        // 1, and one beginning on a Monday gets none.
        val lead = month.atDay(1).dayOfWeek.value - 1
        val cells = List(lead) { null } + (1..month.lengthOfMonth()).map { month.atDay(it) }
        cells.chunked(7).forEach { week ->
            Row(modifier = Modifier.fillMaxWidth()) {
                week.forEach { day ->
                    Box(modifier = Modifier.weight(1f).aspectRatio(1f).padding(2.dp), contentAlignment = Alignment.Center) {
                        if (day != null) {
                            // A day that is both active and frozen shows as active, because
                            // selectedDates is checked first.
                            Text(
                                text = day.dayOfMonth.toString(),
                                color = Color.White,
                                style = typography.bodySmall,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(CircleShape)
                                    .background(
                                        when (day) {
                                            in selectedDates -> purpleIconColor
                                            in frozen -> exploreSleepBackground
                                            else -> Color.Transparent
                                        }
                                    )
                                    .clickable { dateOnClick(day) }
                                    .padding(vertical = 6.dp)
                            )
                        }
                    }
                }
                // Fills the short last week with empty weighted boxes so its days keep the same
                // width. A 31-day month starting on a Sunday has 6 blanks and 37 cells, which
                // leaves 2 days and 5 fillers in the sixth row.
                repeat(7 - week.size) { Box(modifier = Modifier.weight(1f)) }
            }
        }
    }
}
