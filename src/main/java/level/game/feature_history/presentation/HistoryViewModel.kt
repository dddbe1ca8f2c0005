/*
 * Holds the history screen's state and loads one month of history for the selected date.
 * getHistoryData runs at creation and after each calendar month toggle. It signs the selected year
 * and month into a token, fetches from historyRepo, splits freeze entries from regular ones, and
 * fills currentDisplayedItems with regular items whose day of month matches selectedDate.
 * onDateSelected reruns that day filter on the items already loaded, without fetching. The month
 * backward and forward calls only step a separate Calendar and its formatted label, and they start
 * no load.
 */
package level.game.feature_history.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import level.game.feature_history.data.HistoryRepo
import level.game.level_core.data.HistoryResponseItem
import level.game.level_core.data.JwtBuilder
import level.game.level_core.extensions.getDateAsYouWant
import level.game.level_core.extensions.stringToLocalDate
import level.game.level_core.networking.Status

@HiltViewModel
class HistoryViewModel @Inject constructor(
    private val historyRepo: HistoryRepo,
    private val jwtBuilder: JwtBuilder
) : ViewModel() {

    /**
     * The Calendar is mutated in place and update returns the same instance, so this flow emits no
     * new value; only the currentSelectedDate label in the screen state shows the change.
     */
    private val _currentSelectedMonth = MutableStateFlow(Calendar.getInstance())
    /**
     * Keeps the latest load so that it can be cancelled when a newer load starts, leaving one
     * fetch at a time to write state.
     */
    private var historyJob: Job? = null
    private val _historyScreenState = MutableStateFlow(HistoryScreenState())
    val historyScreenState: StateFlow<HistoryScreenState> = _historyScreenState.asStateFlow()

    init {
        getHistoryData()
    }

    fun onCalendarMonthToggled(
        selectedMonth: Int,
        selectedYear: Int,
        selectedDates: Set<LocalDate>
    ) {
        _historyScreenState.update {
            it.copy(
                selectedCalendarMonth = YearMonth.of(selectedYear, selectedMonth),
                calendarSelectedDates = selectedDates,
                selectedDate = if (_historyScreenState.value.selectedDate.monthValue != selectedMonth ||
                    _historyScreenState.value.selectedDate.year != selectedYear
                ) {
                    _historyScreenState.value.selectedDate.withMonth(selectedMonth).withYear(selectedYear)
                } else {
                    _historyScreenState.value.selectedDate
                }
            )
        }
        // Called after the update so that the launched job reads the new selectedDate's year and
        // month.
        getHistoryData()
    }

    // Matches items completed on the same day of month as the selected date.
    private fun filterOutActivities(historyItem: HistoryResponseItem): Boolean {
        // Only dayOfMonth is compared, since loaded items belong to the selected month; parse
        // throws if completedAt is not in yyyy/MM/dd form.
        val formatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
        val date = LocalDate.parse(historyItem.completedAt, formatter).dayOfMonth
        return date == _historyScreenState.value.selectedDate.dayOfMonth
    }

    fun onDateSelected(date: LocalDate) {
        _historyScreenState.update {
            it.copy(selectedDate = date)
        }
        // filterOutActivities reads selectedDate from the state value, so this must come after the
        // update above has stored the new date.
        _historyScreenState.update {
            it.copy(
                currentDisplayedItems = _historyScreenState.value.historyResponseItem
                    .filter {
                        filterOutActivities(it)
                    }.flatMap { it.activities })
        }
    }


    fun onMonthBackward() {
        _currentSelectedMonth.update {
            it.run {
                add(Calendar.MONTH, -1)
                this
            }
        }
        _historyScreenState.update {
            it.copy(
                currentSelectedDate = SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(
                    _currentSelectedMonth.value.time
                )
            )
        }
    }

    fun onMonthForwarded() {

        _currentSelectedMonth.update {
            it.run {
                add(Calendar.MONTH, 1)
                this
            }
        }
        _historyScreenState.update {
            it.copy(
                currentSelectedDate = SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(
                    _currentSelectedMonth.value.time
                )
            )
        }
    }


    /**
     * Launches the load and returns at once, before any fetch result arrives.
     */
    private fun getHistoryData(): List<HistoryResponseItem> {
        val activities = ArrayList<HistoryResponseItem>()
        historyJob?.cancel()
        historyJob = viewModelScope.launch {
            val year = _historyScreenState.value.selectedDate.year
            val month = _historyScreenState.value.selectedDate.monthValue
            val days = mapOf("month" to month, "year" to year)
            // The token carries the month and year taken from selectedDate, for example month 5
            // and year 2024, and it decides which month the repository returns.
            val token = jwtBuilder.createJwt(days)
            _historyScreenState.update {
                it.copy(
                    isLoading = true
                )
            }
            // The async block is awaited immediately, so isLoading is cleared only after the
            // result and the displayed items are written.
            async {
                historyRepo.getHistoryData(token).also { res ->
                    ensureActive()
                    when (res.status) {
                        Status.SUCCESS -> {
                            // Freeze entries keep only their reformatted date strings, and a
                            // failed conversion gives an empty string.
                            val freezeDates = res.data?.filter { it.isFreeze }?.map { item ->
                                getDateAsYouWant(
                                    item.completedAt,
                                    "yyyy/MM/dd",
                                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                                ) ?: ""
                            } ?: emptyList()
                            // The calendar marks every returned date, freeze entries included,
                            // while historyResponseItem keeps only the entries that are not freeze
                            // entries.
                            _historyScreenState.update {
                                it.copy(
                                    calendarSelectedDates = res.data?.map { stringToLocalDate(it.completedAt) }
                                        ?.toSet()
                                        ?: emptySet(),
                                    historyResponseItem = res.data?.filter { !it.isFreeze } ?: emptyList(),
                                    freezeDates = freezeDates
                                )
                            }
                        }

                        else -> _historyScreenState.update {
                            // A status other than SUCCESS clears the marks, the items and the
                            // freeze dates, so nothing from the previous month stays visible.
                            it.copy(
                                calendarSelectedDates = emptySet(),
                                historyResponseItem = emptyList(),
                                freezeDates = emptyList()
                            )
                        }
                    }
                }
                // Runs after any status, so on failure the cleared items leave nothing shown for
                // the current date.
                _historyScreenState.update {
                    it.copy(
                        currentDisplayedItems = _historyScreenState.value.historyResponseItem
                            .filter {
                                filterOutActivities(it)
                            }.flatMap { it.activities })
                }
            }.await()
            // A cancelled job stops at ensureActive and never reaches this line, so the newer job
            // is left to set isLoading.
            _historyScreenState.update {
                it.copy(
                    isLoading = false
                )
            }
        }
        return activities
    }

}
