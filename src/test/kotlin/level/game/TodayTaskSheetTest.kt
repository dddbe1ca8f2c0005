package level.game

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import level.game.level_core.constants.Screens
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home's sheets as MainActivity draws them over the graph (MainActivityContent) for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class TodayTaskSheetTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    /** J10: Today's checklist (the loader and toggle the graph's Check_List banner calls) lists the server's tasks. */
    @Test
    fun todaysTaskSheetListsTheServersTasks() {
        val app = SignedInApp(compose, backend.server)
        app.open(Screens.HomeScreen(), "Hi,\nAsha")
        compose.runOnUiThread { TodaysTaskRefresh(app.activity)(); TaskSheetToggle(app.activity)() }
        app.settleUntil { listOf("Meditate or breathe", "Move your body", "Listen to music or a story", "Claim Reward").all { it in app.texts() } }
    }
}
