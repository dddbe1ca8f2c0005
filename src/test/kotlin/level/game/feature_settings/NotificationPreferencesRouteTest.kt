package level.game.feature_settings

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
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

/** Settings' notification preferences in the app's graph (SettingsViewModel from Hilt): the promotional e-mail switch, shown as the server has it, is switched off and on there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class NotificationPreferencesRouteTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun promotionalEmailsAreSwitchedOnAndOffOnTheServer() {
        val app = SignedInApp(compose, backend.server)
        app.open(Screens.NotificationPreferences, "Promotional e-mails")
        // the second switch of the screen, under Device notifications; off, as the signed-in user has it
        val emails = compose.onAllNodes(isToggleable())[1]
        app.settleUntil { emails.fetchSemanticsNode().config[SemanticsProperties.ToggleableState] == ToggleableState.Off }
        emails.performClick()
        app.settleUntil { app.user.promotionEnabled == 1 }
        app.settleUntil { emails.fetchSemanticsNode().config[SemanticsProperties.ToggleableState] == ToggleableState.On }
        emails.performClick()
        app.settleUntil { app.user.promotionEnabled == 0 }
    }
}
