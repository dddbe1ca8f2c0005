package level.game.feature_performance.presentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.LocalDate
import level.backend.Commitment
import level.backend.Completion
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.constants.Screens
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Insights' League and My activity tabs in the app's graph (PerformanceViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class LeagueRouteTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    /** A user the server holds in this week's league (three activities today) sees the league board, not its intro. */
    @Test
    fun aUserInTheLeagueSeesTheLeagueBoard() {
        val app = SignedInApp(compose, backend.server)
        repeat(3) { app.user.completions += Completion(101, 2, 50, 600, LocalDate.now()) }
        app.open(Screens.InsightsParent(), "Only Top 3 Qualify")
    }

    /** With yesterday missed in the streak commitment, My activity offers the freeze, and its tap freezes the day. */
    @Test
    fun aMissedDayShowsMyActivitysFreezePromptAndItsTapFreezesIt() {
        val today = LocalDate.now()
        backend.server.state.userFor(null, "asha@example.com").apply {
            email = "asha@example.com"
            commitment = Commitment(7, today.minusDays(2))
            completions += Completion(101, 2, 50, 600, today.minusDays(2))
        }
        val app = SignedInApp(compose, backend.server)
        app.open(Screens.InsightsParent(), "My activity")
        compose.onNodeWithText("My activity").performClick()
        app.settleUntil { "Click here to freeze your streak." in app.texts() }
        compose.onNodeWithText("Click here to freeze your streak.").performClick()
        app.settleUntil { today.minusDays(1) in app.user.freezes }
        // Only the missed day is asked for: no fixed past date (26/07/2024) rides along with it.
        app.settle(500)
        assertEquals(setOf(today.minusDays(1)), app.user.freezes.toSet())
    }
}
