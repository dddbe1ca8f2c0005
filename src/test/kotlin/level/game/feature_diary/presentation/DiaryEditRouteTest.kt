package level.game.feature_diary.presentation

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import level.backend.DiaryRoutes
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.constants.Screens
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The diary's edit screen in the app's graph (DiaryViewModel from Hilt, Room): a saved entry is backed up on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class DiaryEditRouteTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun anEntryWrittenAndSavedIsBackedUpOnTheServer() {
        val app = SignedInApp(compose, backend.server)
        app.open(Screens.DiaryEditScreen(), "Write your thoughts...")
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("A quiet walk by the river.")
        app.settle(300)
        compose.onNode(hasText("Save") and hasClickAction()).performClick()
        app.settleUntil { DiaryRoutes.entries(backend.server, app.user.uuid).size == 1 }
    }
}
