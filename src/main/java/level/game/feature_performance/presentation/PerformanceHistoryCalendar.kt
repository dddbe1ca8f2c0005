/*
 * Shows an "activity history" heading above a calendar whose month comes from the performance
 * state, and turns month changes in that calendar into a CalendarMonthChanged event sent through
 * onEvent.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.events.PerformanceState
import level.game.level_core.components.CalenderDateSpanner
import level.game.level_core.domain.CommitmentStreak
import unnamed.levelContext

@Composable
fun PerformanceHistoryCalendar(
	freezeDates: List<String>,
	commitmentStreak: List<CommitmentStreak>,
	onEvent: (PerformanceEvents) -> Unit,
	typography: Typography,
	state: PerformanceState,
	selectedDates: Set<LocalDate>,
) {
	val context = levelContext()
	val screenWidth = context.screenWidth
	Column(
		verticalArrangement = Arrangement.spacedBy(10.dp)
	) {
		Text(
			text = "My activity history",
			style = typography.titleMedium,
			modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
			color = Color.White
		)

		// The calendar is clipped to 20 dp rounded corners, and its width is the context's screen
		// width less 45 dp, so a 360 dp screen gives a 315 dp calendar. The month-change callback
		// is remembered with onEvent as its key, so recompositions reuse the same lambda until
		// onEvent changes. It passes both the new month and the selected dates into the event.
		CalenderDateSpanner(
			freezeDates = freezeDates,
			modifier = Modifier.clip(RoundedCornerShape(20.dp)),
			calendarWidth = screenWidth - 45.dp,
			currentMonth = state.calendarMonth,
			selectedDates = selectedDates,
			onSelectedCalendarMonth = remember(onEvent) {
				{ month, selectedDates -> onEvent(PerformanceEvents.CalendarMonthChanged(month, selectedDates)) }
			},
			dateOnClick = {}
		)

	}
}
