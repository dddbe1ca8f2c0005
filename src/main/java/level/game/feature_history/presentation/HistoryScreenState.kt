/*
 * Immutable state for the history screen: the month label, loading flag, calendar month and
 * selected day, fetched history items, the activities on show, and freeze dates as strings.
 */
package level.game.feature_history.presentation

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.YearMonth
import java.util.Calendar
import java.util.Locale
import level.game.level_core.data.HistoryResponseItem
import level.game.level_core.domain.ActivityResponse

/**
 * Defaults read the clock at construction, so the label (short month plus four-digit year, default
 * locale) and both date fields start on the current month, though nothing keeps them in step
 * afterwards.
 */
data class HistoryScreenState(
	val currentSelectedDate : String = SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(
		Calendar.getInstance().time
	),
	val isLoading: Boolean = false,
	val selectedCalendarMonth: YearMonth = YearMonth.now(),
	val calendarSelectedDates: Set<LocalDate> = setOf(),
	val selectedDate: LocalDate = LocalDate.now(),
	val historyResponseItem : List<HistoryResponseItem> = listOf(),
	val currentDisplayedItems : List<ActivityResponse> = listOf(),
	val freezeDates : List<String> = listOf()
)
