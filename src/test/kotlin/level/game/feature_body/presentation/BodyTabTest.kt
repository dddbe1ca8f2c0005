package level.game.feature_body.presentation

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.data.DataPreferencesManager
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J47 in MainActivity: the Body tab opens with the server's workouts and its highlighted blog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class BodyTabTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theBodyTabShowsItsWorkoutsAndBlog() {
        // a signed-in user who answered onboarding: its tags are saved, so the launch goes to Today
        DataPreferencesManager(ApplicationProvider.getApplicationContext()).setOnboardingTags("[1]")
        val app = SignedInApp(compose, backend.server)
        compose.onNode(hasText("Body") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.settleUntil { "Yoga" in app.texts() && "Stretch before you sit" in app.texts() }
    }
}
