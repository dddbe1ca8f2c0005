package level.game

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import java.time.Duration
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.utils.HiltPreviewActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.LocalLevelContext

/**
 * A feature's screen graph inside HiltPreviewActivity (ViewModels from Hilt) against the backend stand-in, which the
 * class starts before the application builds its clients ([startBackend] in @BeforeClass). The compose clock moves
 * only in [until], so endless animations don't stall the test.
 */
class ProgressRig(private val compose: ComposeTestRule, private val server: BackendServer) {
    val user = server.state.userFor(null, "asha@example.com").apply { name = "Asha" }
    lateinit var nav: NavHostController
    lateinit var activity: HiltPreviewActivity

    /** Signs [user] in (the server's record as sign-in hands it over) where the app reads it and shows [graph] from [start]. */
    fun open(start: Any, graph: NavGraphBuilder.(EventHelper) -> Unit) {
        val jwt = (RuntimeEnvironment.getApplication() as LevelApplication).jwtBuilder
        val users = JwtBuilder::class.java.getDeclaredField("userDataRepository").apply { isAccessible = true }.get(jwt) as UserDataRepository
        runBlocking { users.updateData(Gson().fromJson(user.toJson(server.seed), User::class.java)) }
        compose.mainClock.autoAdvance = false
        activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        activity.setContent {
            nav = rememberNavController()
            // The activity's LevelContext, as the app's LevelUI provides it.
            CompositionLocalProvider(LocalLevelContext provides activity.levelContext) {
                NavHost(nav, startDestination = start) { graph(EventHelper(users, activity, DataPreferencesManager(activity), null)) }
            }
        }
        until(30_000) { this::nav.isInitialized }
    }

    /** Runs the main looper and the compose clock, then checks [done], for at most [ms] of the wall clock, or thirty seconds where the machine is busy (the first composition of a JVM is slow). */
    fun until(ms: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + maxOf(ms, 30_000)
        do {
            check(System.currentTimeMillis() < end) { "timed out at ${if (this::nav.isInitialized) nav.currentDestination?.route else null} showing ${texts()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.mainClock.advanceTimeBy(50)
        } while (!done())
    }

    fun texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.let { text -> out += text.map { it.text } }
            node.children.forEach { walk(it) }
        }
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { walk(it) }
        return out
    }

    fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    fun await(text: String) = until { shown(text) }

    /** Taps the (merged) node showing [text], or its nearest clickable parent, through its click action; the clock moves on in the next until(). */
    fun click(text: String) {
        var node: SemanticsNode? = compose.onAllNodesWithText(text).fetchSemanticsNodes().first()
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        compose.runOnUiThread { node.config[SemanticsActions.OnClick].action!!.invoke() }
    }

    fun go(to: Any) = compose.runOnUiThread { nav.navigate(to) }

    fun isAt(route: kotlin.reflect.KClass<*>) = nav.currentDestination!!.hasRoute(route)

    companion object {
        fun startBackend() = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }

        fun stopBackend(server: BackendServer) {
            System.clearProperty("level.backend.url")
            server.stop()
        }
    }
}
