/*
 * Checks the coach repository and CoachViewModel against a fresh ContentBackend per test. The
 * repository test calls it directly with JWT-wrapped parameters; the ViewModel tests send screen
 * events and read coachScreenState right after the event and again after awaitMain sees the
 * fetched data.
 */
package level.game.feature_coaches

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import level.game.ContentBackend
import level.game.awaitMain
import level.game.feature_coaches.di.CoachModule
import level.game.feature_coaches.presentation.CoachScreenEvents
import level.game.feature_coaches.presentation.CoachViewModel
import level.game.level_core.data.SeriesNotificaitonScheduler
import level.game.level_core.di.AppModule
import level.game.level_core.room.LevelDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The coaches, a coach's series and activities, and the coach's most played activity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoachRepoTest {
    private val backend = ContentBackend()

    @After
    fun stop() = backend.stop()

    /**
     * Builds the ViewModel by hand from module providers, the backend's JWT helper and users, and
     * a notification scheduler over an in-memory Room database.
     */
    private fun viewModel(): CoachViewModel {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // In memory, so nothing persists past the test; allowMainThreadQueries keeps Room from
        // refusing queries issued from the main thread.
        val db = Room.inMemoryDatabaseBuilder(context, LevelDatabase::class.java).allowMainThreadQueries().build()
        return CoachViewModel(CoachModule.providesCoachRepo(CoachModule.providesCoachApiService(), backend.responseHandler,
            AppModule.providesCommonApiService(), backend.newCommon), backend.jwt,
            SeriesNotificaitonScheduler(context, db.seriesNotificationSchedulerDao()), backend.users)
    }

    @Test
    fun coachesAndACoachsContent() = runBlocking {
        val repo = CoachModule.providesCoachRepo(CoachModule.providesCoachApiService(), backend.responseHandler,
            AppModule.providesCommonApiService(), backend.newCommon)
        val coaches = repo.getCoachList(backend.jwt.createJwt(mapOf("activity_type" to 2))).data!!
        // The coaches are read from exploreCoachList, and their order is part of the check.
        assertEquals(listOf("Asha Rao", "Vikram Sen", "Mira Das"), coaches.exploreCoachList.map { it.name })

        val details = repo.getCoachDetails(backend.jwt.createJwt(mapOf("coachId" to "1", "language" to "1"))).data!!
        // Coach 1 has series 1 and 2, and one activity, 151.
        assertEquals(listOf(1, 2), details.series.map { it.id })
        assertEquals(listOf(151), details.activities.map { it.id })
        // The top played activity must belong to the coach that was asked for.
        assertEquals(1, repo.getTopPlayedActivityOfACoach(backend.jwt.createJwt(mapOf("coach_id" to "1"))).data!!.data.coachId)
    }

    /** Opening the coach list shows it as loading while the list is fetched, and as loaded once it is in. */
    @Test
    fun theCoachListIsLoadingWhileItIsFetched() {
        val vm = viewModel()
        vm.onEvent(CoachScreenEvents.LoadCoachList)
        // Checked straight after onEvent returns, so loading must already be set before the fetch
        // completes.
        assertTrue(vm.coachScreenState.value.isLoading)
        // Waits until the coaches arrive; only then must loading be cleared.
        awaitMain { vm.coachScreenState.value.coaches.isNotEmpty() }
        assertFalse(vm.coachScreenState.value.isLoading)
    }

    /** Opening a coach shows the page as loading until the coach's details are in. */
    @Test
    fun aCoachsPageIsLoadingUntilItsDetailsAreIn() {
        val vm = viewModel()
        vm.onEvent(CoachScreenEvents.LoadCoachDetails("1"))
        assertTrue(vm.coachScreenState.value.isLoading)
        // The page counts as loaded once currentCoachDetails is non-null.
        awaitMain { vm.coachScreenState.value.currentCoachDetails != null }
        assertFalse(vm.coachScreenState.value.isLoading)
    }
}
