package level.game

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import android.content.ComponentName
import android.content.Intent
import level.game.feature_media_player.audio.data.MediaPlayerService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import java.time.Duration
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.utils.HiltPreviewActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A content graph as the app joins it: the backend stand-in, the server's user signed in where the app's requests read
 * it (the user store behind the app's JwtBuilder), and the given destinations in a NavHost inside HiltPreviewActivity.
 * The screens' marquees and placeholders animate for ever, so the compose clock moves only in [until].
 */
class ContentGraph(private val compose: ComposeTestRule) {
    /** The app's Hilt singletons build their clients with the application, so each class starts the server first. */
    companion object {
        lateinit var server: BackendServer

        fun startServer() {
            server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
        }

        fun stopServer() {
            System.clearProperty("level.backend.url")
            server.stop()
        }
    }

    val user = server.state.userFor(null, "asha@example.com").apply { name = "Asha" }
    lateinit var nav: NavHostController
    lateinit var activity: HiltPreviewActivity
    lateinit var events: EventHelper

    fun open(start: Any, graph: NavGraphBuilder.() -> Unit) {
        val jwt = (RuntimeEnvironment.getApplication() as LevelApplication).jwtBuilder
        val users = JwtBuilder::class.java.getDeclaredField("userDataRepository").apply { isAccessible = true }.get(jwt) as UserDataRepository
        runBlocking { users.updateData(User(uuid = user.uuid, name = "Asha")) }
        compose.mainClock.autoAdvance = false
        activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        events = EventHelper(users, activity, DataPreferencesManager(activity), null)
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = start, builder = graph)
        }
        until { this::nav.isInitialized }
    }

    /** Runs the main looper and the compose clock, then checks [done], for at most [seconds]. */
    fun until(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        do {
            check(System.currentTimeMillis() < end) { "timed out at ${if (this::nav.isInitialized) nav.currentDestination?.route else null} showing ${texts()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.mainClock.advanceTimeBy(50)
        } while (!done())
    }

    /** Every text on the screen. */
    fun texts() = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { root ->
        generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    }

    fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    fun await(text: String) = until { shown(text) }

    /** Taps the first (merged) node showing just [text] that is or lies in a clickable one, through its click action; else by touch. */
    fun click(text: String) {
        val target = compose.onAllNodesWithText(text).fetchSemanticsNodes()
            .firstNotNullOfOrNull { node -> generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } }
            ?: return compose.onAllNodesWithText(text).onFirst().performClick().let {}
        compose.runOnUiThread { target.config[SemanticsActions.OnClick].action!!.invoke() }
    }

    /** Hands the app's own MediaPlayerService binder to the players' bindService (Robolectric binds nothing by itself). */
    fun bindMediaService(): MediaPlayerService {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(MediaPlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaPlayerService::class.java), service.onBind(Intent(app, MediaPlayerService::class.java)))
        return service
    }

    fun isAt(route: kotlin.reflect.KClass<*>) = nav.currentDestination?.hasRoute(route) == true

    fun go(to: Any) = compose.runOnUiThread { nav.navigate(to) }

    /** The ViewModel that hiltViewModel() made for the current destination, else for the nearest graph above it. */
    inline fun <reified T : ViewModel> viewModel(): T = nav.currentBackStack.value.reversed().firstNotNullOf {
        runCatching { ViewModelProvider(it.viewModelStore, object : ViewModelProvider.Factory {})[T::class.java] }.getOrNull()
    }
}
