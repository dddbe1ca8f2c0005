package level.game.feature_diary.presentation

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import level.backend.BackendServer
import level.backend.DiaryRoutes
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.constants.Screens
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The diary's edit screen in the app's graph (DiaryViewModel from Hilt, Room): a saved entry is backed up on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class DiaryEditRouteTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass
        fun start() {
            server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
        }

        @JvmStatic @AfterClass
        fun stop() {
            System.clearProperty("level.backend.url")
            server.stop()
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun anEntryWrittenAndSavedIsBackedUpOnTheServer() {
        val app = SignedInApp(compose, server)
        app.open(Screens.DiaryEditScreen(), "Write your thoughts...")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("A quiet walk by the river.")
        app.settle(300)
        compose.onNode(hasText("Save") and hasClickAction()).performClick()
        app.settleUntil { DiaryRoutes.entries(server, app.user.uuid).size == 1 }
    }
}
