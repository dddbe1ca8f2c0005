/*
 * Checks the ranking in StreakLeaderboardViewModel against a ContentBackend in which a second user
 * and each user's completions are seeded on the server. Completions are dated relative to today,
 * so the streaks do not depend on the run date. Each test builds the view model the way the app's
 * modules do, sends events, and waits on the main looper for loading to finish before reading
 * streakLeaderboardState. The first test walks the current-streak, all-time and XP orderings; the
 * second checks that XP mode reports the signed-in user's own rank.
 */
package level.game.feature_streak_leaderboard

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import level.backend.Completion
import level.game.ContentBackend
import level.game.awaitMain
import level.game.feature_streak_leaderboard.di.StreakLeaderboardModule
import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents
import level.game.feature_streak_leaderboard.presentation.StreakLeaderboardViewModel
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.di.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The streak leaderboard ranks the users by streak, the all-time tab by highest streak, and XP mode by XP. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StreakLeaderboardViewModelTest {
    private val backend = ContentBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun usersAreRankedByStreakThenByHighestStreakThenByXp() {
        val today = LocalDate.now()
        // userFor(null, email) yields the server's user for that e-mail; the name set here is what
        // the board lists.
        val ravi = backend.server.state.userFor(null, "ravi@example.com").apply { name = "Ravi" }
        // Asha: 2 days running now and more XP this month; Ravi: today, and once 4 days running a week ago
        (0L..1L).forEach { backend.user.completions += Completion(101, 2, 100, 600, today.minusDays(it)) }
        (7L..10L).forEach { ravi.completions += Completion(101, 2, 10, 600, today.minusDays(it)) }
        // The second user now has a current streak of 1 (today only), against the signed-in user's
        // 2. A past run of 4 days (7 to 10 days ago) beats that 2 on the all-time tab.
        ravi.completions += Completion(101, 2, 50, 600, today)

        val viewModel = viewModel()
        val state = viewModel.streakLeaderboardState
        viewModel.onEvent(StreakLeaderboardEvents.LoadStreakLeaderboard)
        // Both conditions are needed: the list size alone could be reached before isLoading
        // clears.
        awaitMain { state.value.streakLeaderboard.size == 2 && !state.value.isLoading }
        // Today and yesterday give a streak of 2, and 2 against 1 puts the signed-in user at rank
        // 1.
        assertEquals(2, state.value.userStreak)
        assertEquals(1, state.value.userRank)
        assertEquals(listOf("Asha", "Ravi"), state.value.streakLeaderboard.map { it.name })

        viewModel.onEvent(StreakLeaderboardEvents.OnTabChange(1))
        // No wait here: the test expects the tab change to have reordered the state by the time
        // onEvent returns; 4 days beats 2.
        assertEquals(listOf("Ravi", "Asha"), state.value.streakLeaderboard.map { it.name })

        viewModel.onEvent(StreakLeaderboardEvents.LeaderboardTypeChange("XP"))
        // XP: 100 + 100 = 200 for the signed-in user against 4 × 10 + 50 = 90, so the signed-in
        // user leads again.
        awaitMain { !state.value.isLoading }
        assertEquals(listOf("Asha", "Ravi"), state.value.streakLeaderboard.map { it.name })
    }

    @Test
    fun xpModeShowsTheUsersOwnRankNotTheTopOne() {
        val ravi = backend.server.state.userFor(null, "ravi@example.com").apply { name = "Ravi" }
        ravi.completions += Completion(101, 2, 500, 600, LocalDate.now())
        backend.user.completions += Completion(101, 2, 100, 600, LocalDate.now())

        val viewModel = viewModel()
        val state = viewModel.streakLeaderboardState
        // The XP load is sent only after the view model has filled in the user's id, which the
        // rank lookup is checked against.
        awaitMain { state.value.userId.isNotEmpty() }
        viewModel.onEvent(StreakLeaderboardEvents.LoadXpLeaderboard)
        awaitMain { state.value.streakLeaderboard.size == 2 && !state.value.isLoading }
        assertEquals(listOf("Ravi", "Asha"), state.value.streakLeaderboard.map { it.name })
        // 500 XP against 100 puts the other user on top, so the reported rank is the user's own 2,
        // not the top entry's 1.
        assertEquals(2, state.value.userRank)
    }

    /** The view model as Hilt builds it, against the backend stand-in. */
    private fun viewModel(): StreakLeaderboardViewModel {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val rh = backend.responseHandler
        // The repositories and EventHelper share the backend's response handler and user store,
        // and EventHelper gets null as its last argument.
        return StreakLeaderboardViewModel(backend.jwt, StreakLeaderboardModule.provideStreakLeaderboardRepo(backend.newCommon, rh),
            AppModule.providesUserStreakRepo(AppModule.providesStreakApiService(), rh), backend.users,
            EventHelper(backend.users, context, DataPreferencesManager(context), null))
    }
}
