package level.game.feature_server_failure.presentation

import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import android.app.Application
import androidx.datastore.dataStoreFile
import androidx.test.core.app.ApplicationProvider
import kotlinx.serialization.json.Json
import level.backend.AccountRoutes
import level.game.level_core.domain.User
import level.game.BackendRule
import level.game.LevelApplication
import level.game.awaitMain
import level.game.utils.HiltPreviewActivity
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The server-failure screen with its ViewModel from Hilt, for a signed-in user: the e-mail left there reaches the server. (Its route in the
 * graph hands the screen a navigate action that it runs as soon as it shows, so the route itself ends on the diary.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class ServerFailureScreenTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theEmailLeftOnTheScreenIsStoredOnTheServer() {
        val user = backend.server.state.userFor(null, "asha@example.com")
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.dataStoreFile("user_prefs.json").apply { parentFile!!.mkdirs() }.writeText(Json.encodeToString(User.serializer(), User(uuid = user.uuid)))
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        activity.setContent { ServerFailureScreen() }
        compose.onNode(hasSetTextAction()).performTextInput("asha@example.org")
        compose.onNodeWithContentDescription("Arrow Right").performClick()
        awaitMain { AccountRoutes.notifyEmails[backend.server] == setOf("asha@example.org") }
    }
}
