/*
 * Drives the signed-in app in MainActivity under Robolectric against one backend server shared by
 * the class's three tests: opening the Body tab, the Do Not Disturb offer of a workout series, and
 * the download-limit dialog. Each test builds its own SignedInApp, acts through Compose semantics
 * actions on the UI thread, and waits with settleUntil before checking visible texts or the flags
 * kept in the activity's LevelContext.
 */
package level.game.feature_body.presentation

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** In MainActivity: the Body tab opens with the server's workouts and its highlighted blog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class BodyTabTest {
    /**
     * A class rule, so one backend serves every test in this class rather than one per test.
     */
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theBodyTabShowsItsWorkoutsAndBlog() {
        // a signed-in user who answered onboarding: its tags are saved, so the launch goes to Today
        DataPreferencesManager(ApplicationProvider.getApplicationContext()).setOnboardingTags("[1]")
        val app = SignedInApp(compose, backend.server)
        // The tab is matched by its text and its click action together, then clicked through the
        // semantics action instead of a touch.
        compose.onNode(hasText("Body") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // Both the server's workout and its highlighted blog must appear.
        app.settleUntil { "Yoga" in app.texts() && "Stretch before you sit" in app.texts() }
    }

    /** "Not now" on the Do Not Disturb offer of a workout series holds when the series is shown again. */
    @Test
    fun notNowOnASeriesDndOfferHoldsWhenTheSeriesIsShownAgain() {
        val app = SignedInApp(compose, backend.server)
        // Opens the series screen directly, with "Start Workout" as the text expected there.
        app.open(Screens.WorkoutSeriesDetailsScreen(seriesId = "3"), "Start Workout")
        app.settleUntil { app.texts().any { "Not now" in it } }
        // first() takes the first match if several nodes carry the text.
        val notNow = compose.onAllNodesWithText("Not now").fetchSemanticsNodes().first()
        // The node's click action is invoked on the UI thread straight from its semantics config.
        compose.runOnUiThread { notNow.config[SemanticsActions.OnClick].action!!.invoke() }
        app.settleUntil { app.texts().none { "Not now" in it } }
        // Leaving for settings and popping back shows the series again, which is when the offer
        // must not come back.
        app.open(Screens.SettingsScreen, "Terms & Conditions")
        app.settle(1000)
        compose.runOnUiThread { app.nav.popBackStack() }
        app.settleUntil { app.texts().any { "Start Workout" in it } }
        // Extra time after the series is back, so an offer that would reappear has time to do so
        // before the flag is read.
        app.settle(1000)
        assertFalse(app.activity.levelContext.isAutoDndDialogVisible.value)
    }

    /** "Upgrade to premium" on the download-limit dialog runs its action and closes the dialog. */
    @Test
    fun upgradeOnTheDownloadLimitDialogClosesIt() {
        val app = SignedInApp(compose, backend.server)
        var upgraded = false
        compose.runOnUiThread {
            // The dialog is raised directly; the first lambda records the upgrade in upgraded, the
            // second does nothing.
            app.activity.levelContext.toggleDownloadExhaustedDialog(true, { upgraded = true }, {}, "You have downloaded all 500 activities")
        }
        app.settleUntil { app.texts().any { "Upgrade to premium" in it } }
        val upgrade = compose.onAllNodesWithText("Upgrade to premium").fetchSemanticsNodes().first()
        compose.runOnUiThread { upgrade.config[SemanticsActions.OnClick].action!!.invoke() }
        app.settle(1000)
        // The action ran, the visibility flag is cleared, and no text with the button's label is
        // left.
        assertTrue(upgraded)
        assertFalse(app.activity.levelContext.isDownloadExhaustedDialogVisible.value)
        assertTrue(app.texts().none { "Upgrade to premium" in it })
    }
}
