package level.game

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import level.game.level_core.constants.Screens
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Home's sheets as MainActivity draws them over the graph (MainActivityContent) for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class TodayTaskSheetTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    /** J10: Today's checklist banner (What's New) opens the sheet of the server's tasks. */
    @Test
    fun todaysTaskSheetListsTheServersTasks() {
        val app = SignedInApp(compose, backend.server)
        app.open(Screens.HomeScreen(), "Check_List_1")
        // the banner's picture, above its title
        compose.onNodeWithText("Check_List_1").performTouchInput { click(topCenter - Offset(0f, 40.dp.toPx())) }
        app.settleUntil { listOf("Meditate or breathe", "Move your body", "Listen to music or a story", "Claim Reward").all { it in app.texts() } }
    }
}
