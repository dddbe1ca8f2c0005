package level.game

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import level.backend.BackendServer
import level.game.level_core.data.DataPreferencesManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The launcher intent starts MainActivity as the app joins it: Hilt, the navigation graph, the drawer, the workers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class MainActivityStartTest {
    companion object {
        private lateinit var server: BackendServer

        // before the application's Hilt singletons build their clients
        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer().start()
            System.setProperty("level.backend.url", server.url)
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("level.backend.url")
            server.stop()
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theLauncherOpensTheGraphWithItsFirstScreenAndDrawerAndSchedulesTheWorkers() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(MainActivity::class.java, launch).setup()

        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("LevelNavGraph").fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Let's customise your experience").fetchSemanticsNodes().isNotEmpty() }
        listOf("Activity History", "Gift a Subscription", "Settings", "Support", "Refer and earn", "Reminder", "Rate Us", "Logout")
            .forEach { compose.onNodeWithText(it).assertExists() }

        assertEquals(1, DataPreferencesManager(app).getAppOpenCount())
        val work = WorkManager.getInstance(app)
        assertEquals(1, work.getWorkInfosForUniqueWork("StreakWidgetWorker").get().size)
        assertEquals(1, work.getWorkInfosForUniqueWork("ProductHealthWorker").get().size)
    }
}
