/*
 * Drives the coach chat through the app's navigation graph against a shared server. The test opens
 * the coach screen, waits for the greeting, types a question, taps the send control, and then
 * waits until both the answer sentence and one recommended activity name are shown.
 */
package level.game.feature_personal_coach

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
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

/** The personal coach in the app's graph (PersonalCoachViewModel from Hilt, Room): a question gets the server's answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class PersonalCoachRouteTest {
    /**
     * As a class rule, the server is started once before any test in the class and shared by all
     * of them, while each test builds its own SignedInApp on it.
     */
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aQuestionTypedInTheChatIsAnsweredWithTheServersActivities() {
        val app = SignedInApp(compose, backend.server)
        app.open(Screens.PersonalCoachScreen, "Hi there!")
        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("I need to settle my breathing")
        // A short settle lets the typed text land before the send control is tapped.
        app.settle(300)
        // The send control is found by position, not by label: it is the first clickable sibling
        // of the text field that does not itself take text input.
        field.onParent().onChildren().filter(hasClickAction() and !hasSetTextAction()).onFirst().performClick()
        // Both strings must show: the full answer sentence, and the activity name rendered on its
        // own, which shows the recommendations were drawn and not just the reply text.
        app.settleUntil { "You could try Breathing space, Box breathing, Calming breath." in app.texts() && "Breathing space" in app.texts() }
    }
}
