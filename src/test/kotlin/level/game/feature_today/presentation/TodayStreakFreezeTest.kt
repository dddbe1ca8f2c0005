package level.game.feature_today.presentation

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import level.backend.Commitment
import level.backend.Completion
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Today at the launcher start (MainActivity, HomeViewModel from Hilt) with the user's streak on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class TodayStreakFreezeTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    /** With yesterday missed (done the day before), Today offers the freeze; the start freezes the day, which Today's streak and My activity's count show. */
    @Test
    fun aMissedDayFrozenAtStartBringsUpTheFreezeDialogTheServersStreakAndInsightsCountOneLowerWithoutThePrompt() {
        // the tags a finished onboarding leaves, so that the start lands on Today
        DataPreferencesManager(ApplicationProvider.getApplicationContext()).setOnboardingTags("[1,2,3]")
        val today = LocalDate.now()
        backend.server.state.userFor(null, "asha@example.com").apply {
            email = "asha@example.com"
            commitment = Commitment(7, today.minusDays(2))
            completions += Completion(101, 2, 50, 600, today.minusDays(2))
        }
        // the streak data load at the start (navigationCheck on Today)
        val app = SignedInApp(compose, backend.server)
        app.settleUntil { "Uh-oh! Missed a day?" in app.texts() }
        // the streak card: the day before yesterday done and yesterday frozen
        app.settleUntil { "2 " in app.texts() }
        app.open(Screens.InsightsParent(), "My activity")
        compose.onNodeWithText("My activity").performClick()
        // freezes count per calendar month: yesterday's uses one of today's month's two only while it is in today's month
        val left = if (today.minusDays(1).month == today.month) 1 else 2
        app.settleUntil { "You have $left out of 2 Streak Freeze available." in app.texts() }
        check("Click here to freeze your streak." !in app.texts())
    }

    /** A tap on the freeze dialog's card, near its edge, leaves the dialog open. */
    @Test
    fun aTapNearTheFreezeCardsEdgeKeepsTheDialogOpen() {
        DataPreferencesManager(ApplicationProvider.getApplicationContext()).setOnboardingTags("[1,2,3]")
        val today = LocalDate.now()
        backend.server.state.userFor(null, "asha@example.com").apply {
            email = "asha@example.com"
            // the server is the class's: as if no other case had run
            freezes.clear(); completions.clear()
            commitment = Commitment(7, today.minusDays(2))
            completions += Completion(101, 2, 50, 600, today.minusDays(2))
        }
        val app = SignedInApp(compose, backend.server)
        app.settleUntil { "Uh-oh! Missed a day?" in app.texts() }
        // inside the card's 20dp padding, above its title
        compose.onNodeWithText("Uh-oh! Missed a day?", useUnmergedTree = true).performTouchInput { click(topCenter - Offset(0f, 10.dp.toPx())) }
        app.settle(1000)
        check("Uh-oh! Missed a day?" in app.texts())
    }
}
