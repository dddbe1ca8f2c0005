/*
 * Builds HallOfFameViewModel directly against ContentBackend and seeds server-side completions to
 * produce streaks. The first test gives one user eight consecutive days and the signed-in user one
 * day. It loads the hall and checks that each lands in a different band, keyed by a low-to-high
 * pair. It then applauds the first user and opens their profile. The second test applauds and then
 * un-applauds, and checks the server's applause set ends empty.
 */
package level.game.feature_hall_of_fame

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import level.backend.Completion
import level.game.ContentBackend
import level.game.awaitMain
import level.game.feature_hall_of_fame.di.HallOfFameModule
import level.game.feature_hall_of_fame.presentation.HallOfFameEvents
import level.game.feature_hall_of_fame.presentation.HallOfFameViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The hall of fame groups users by highest streak; a user's profile there shows their activities and applause. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HallOfFameViewModelTest {
    private val backend = ContentBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun usersAreGroupedByHighestStreakAndTheirProfileShowsApplause() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val ravi = backend.server.state.userFor(null, "ravi@example.com").apply { name = "Ravi" }
        (0L..7L).forEach { ravi.completions += Completion(101, 2, 10, 600, LocalDate.now().minusDays(it)) }
        backend.user.completions += Completion(101, 2, 10, 600, LocalDate.now())
        val viewModel = HallOfFameViewModel(HallOfFameModule.providesHallOfFameRepo(HallOfFameModule.providesHallOfFameApiService(),
            backend.responseHandler), backend.jwt, backend.users)
        val state = viewModel.screenState

        viewModel.onEvents(HallOfFameEvents.LoadData(context))
        // Waiting for isLoading to clear as well ensures the assertions see the finished load, not
        // partial data.
        awaitMain { state.value.data.isNotEmpty() && !state.value.isLoading }
        assertEquals(listOf("Ravi"), state.value.data[7 to 29]!!.map { it.name })
        assertEquals(listOf("Asha"), state.value.data[1 to 6]!!.map { it.name })

        viewModel.onEvents(HallOfFameEvents.AppreciateUser(ravi.uuid, context))
        // The applause is awaited before the profile loads, so the count read afterwards includes
        // it.
        awaitMain { state.value.isUserAppreciatedByCurrentUser }
        viewModel.onEvents(HallOfFameEvents.LoadProfileData(ravi.uuid, context))
        awaitMain { state.value.userDetails != null }
        assertEquals(1, state.value.usersAppreciationCount)
        // Eight completions give a meditation count of 8.
        assertEquals(8, state.value.userDetails!!.activityHistory.meditation.count)
    }

    /** The app un-applauds through giveApplause as well: the same user's second call takes the applause back. */
    @Test
    fun applaudingAgainTakesTheApplauseBack() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val ravi = backend.server.state.userFor(null, "ravi@example.com")
        val viewModel = HallOfFameViewModel(HallOfFameModule.providesHallOfFameRepo(HallOfFameModule.providesHallOfFameApiService(),
            backend.responseHandler), backend.jwt, backend.users)

        viewModel.onEvents(HallOfFameEvents.AppreciateUser(ravi.uuid, context))
        // Waiting for the count to reach 1 makes the un-applaud call toggle an applause the server
        // already holds.
        awaitMain { viewModel.screenState.value.usersAppreciationCount == 1 }
        viewModel.onEvents(HallOfFameEvents.UnAppreciate(ravi.uuid, context))
        awaitMain { !viewModel.screenState.value.isUserAppreciatedByCurrentUser }
        // The server record keeps applauding user ids under partState["applause"]; after the
        // take-back the set is empty.
        assertEquals(emptySet<String>(), ravi.partState["applause"])
    }
}
