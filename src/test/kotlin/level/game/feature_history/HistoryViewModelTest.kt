/*
 * Records a completed activity on the server through the media repository's task-completed call.
 * It then builds HistoryViewModel over the history repository and checks the activity appears on
 * today only. Selecting a neighbouring day in the same month empties the list. Moving the calendar
 * back a year shifts the selected date to that year, and the test waits for the load to finish.
 */
package level.game.feature_history

import android.app.Application
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import level.game.ContentBackend
import level.game.awaitMain
import level.game.feature_history.di.HistoryModule
import level.game.feature_history.presentation.HistoryViewModel
import level.game.feature_media_player.di.PlayerModule
import level.game.level_core.di.AppModule
import level.game.level_core.networking.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A meditation played through counts as completed and shows in the activity history of its day. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryViewModelTest {
    private val backend = ContentBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun completedActivityIsInTheHistoryOfItsDayOnly() = runBlocking {
        val today = LocalDate.now()
        val media = PlayerModule.providesMediaRepo(backend.newCommon, backend.responseHandler)
        // completed_at is today in yyyy/MM/dd form, so the history places the activity on today.
        val claims = mapOf("xp" to "50", "activity_id" to "101", "activity_type" to "2", "level" to "1",
            "completed_at" to today.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), "iam_from" to "Mind")
        assertEquals(Status.SUCCESS, media.callTaskCompletedApi(backend.jwt.createJwt(claims)).status)

        val history = HistoryModule.provideHistoryRepo(AppModule.providesStreakApiService(), backend.newCommon, backend.responseHandler)
        // No load event is sent: the wait below relies on construction alone starting the first
        // load.
        val viewModel = HistoryViewModel(history, backend.jwt)
        awaitMain { viewModel.historyScreenState.value.currentDisplayedItems.isNotEmpty() }
        assertEquals(listOf(101), viewModel.historyScreenState.value.currentDisplayedItems.map { it.id })
        assertEquals(setOf(today), viewModel.historyScreenState.value.calendarSelectedDates)

        // Picks yesterday, or tomorrow when today is the 1st (the 1st gives the 2nd), so the other
        // date stays in the loaded month.
        viewModel.onDateSelected(if (today.dayOfMonth > 1) today.minusDays(1) else today.plusDays(1))
        // The list is checked without waiting, so selecting a date here filters the data already
        // loaded.
        assertEquals(emptyList<Int>(), viewModel.historyScreenState.value.currentDisplayedItems.map { it.id })

        // the calendar moved to the same month a year back loads that year
        viewModel.onCalendarMonthToggled(today.monthValue, today.year - 1, emptySet())
        assertEquals(today.year - 1, viewModel.historyScreenState.value.selectedDate.year)
        // The test ends only after the previous year's load completes.
        awaitMain { !viewModel.historyScreenState.value.isLoading }
    }
}
