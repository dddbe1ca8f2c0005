package level.game.feature_diary.presentation

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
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

/** The diary's categories in the app's graph (DiaryViewModel from Hilt) against the server's list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class DiaryTagRouteTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    /** A category renamed through its edit arrow replaces the old one. */
    @Test
    fun aRenamedCategoryReplacesTheOldOne() {
        val app = SignedInApp(compose, backend.server)
        app.open(Screens.DiaryTagScreen, "Career")
        // each row has its delete button ("Delete Category"), then its edit arrow
        compose.onAllNodesWithContentDescription("Diary Edit Icon")[0].performSemanticsAction(SemanticsActions.OnClick)
        app.settleUntil { "Add your own category" in app.texts() && "Categories" !in app.texts() }
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("Studies")
        compose.onNode(hasText("Add Category") and hasClickAction()).performClick()
        app.settleUntil { app.texts().let { "Categories" in it && "Add your own category" !in it && "Career" !in it } }
        // the renamed category moves to the end of the list
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("Love"))).performScrollToIndex(4)
        app.settleUntil { "Studies" in app.texts() }
    }
}
