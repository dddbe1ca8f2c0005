package level.game.feature_history

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.compose.composable
import java.time.LocalDate
import level.backend.Completion
import level.game.ContentGraph
import level.game.LevelApplication
import level.game.level_core.constants.Screens
import level.game.utils.HistoryComposable
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The history screen as the app joins it (HistoryViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class HistoryNavigationTest {
    companion object {
        @JvmStatic @BeforeClass
        fun start() = ContentGraph.startServer()

        @JvmStatic @AfterClass
        fun stop() = ContentGraph.stopServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val g = ContentGraph(compose)

    /** §3.14 the history screen lists the activities the server has as completed today, and not the skipped ones. */
    @Test
    fun historyListsTodaysCompletedActivities() {
        g.user.completions += Completion(102, 2, 70, 420, LocalDate.now())
        g.user.completions += Completion(103, 2, 100, 600, LocalDate.now(), skipped = true)
        g.open(Screens.HistoryScreen) {
            composable<Screens.HistoryScreen> { HistoryComposable(g.events, g.nav)(this, it) }
        }
        g.await("Letting go of worry")
        check(!g.shown("Body scan")) { g.texts().toString() }
    }
}
