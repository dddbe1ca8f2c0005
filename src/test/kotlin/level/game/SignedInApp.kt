package level.game

import android.app.Application
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.datastore.dataStoreFile
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlinx.serialization.json.Json
import level.backend.BackendServer
import level.backend.gson
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.domain.User
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * MainActivity as the launcher starts it for a user whom the backend stand-in knows and the app holds as signed in
 * (the stored user and the logged-in flag a sign-in leaves, the leagues' intro seen), with the screen's clock driven by hand (some screens
 * animate without end). [nav] is the NavController of the app's graph. With [storeServerUser] the stored user is the
 * server's whole record of them, as a sign-in leaves it (premium and plan included), else only who they are.
 */
class SignedInApp(private val compose: ComposeTestRule, server: BackendServer, storeServerUser: Boolean = false) {
    val app: Application = ApplicationProvider.getApplicationContext()
    val user = server.state.userFor(null, "asha@example.com").apply { name = "Asha"; onboardingCompleted = true }
    val activity: MainActivity
    val nav: NavHostController

    init {
        app.dataStoreFile("user_prefs.json").apply { parentFile!!.mkdirs() }
            .writeText(Json.encodeToString(User.serializer(), if (storeServerUser) gson.fromJson(user.toJson(server.seed), User::class.java)
                else User(uuid = user.uuid, name = "Asha", email = user.email, level = "1", referal_code = user.referralCode)))
        // the leagues' intro over Today was closed on an earlier open
        DataPreferencesManager(app).apply { setLoggedInPref(true); setLeagueIntroShown(true) }
        compose.mainClock.autoAdvance = false
        activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        settle(3000)
        nav = activity.navController
    }

    /** Lets [ms] of the screen's time pass, with the main looper and the server's answers. */
    fun settle(ms: Long) = repeat((ms / 100).toInt()) {
        compose.mainClock.advanceTimeBy(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(30)
    }

    /** Lets time pass until [done] holds, for at most ten seconds of it, or of the wall clock's thirty where the machine is busy. */
    fun settleUntil(done: () -> Boolean) {
        val end = System.nanoTime() + 30_000_000_000
        var step = 0
        while (!done()) {
            check(step++ < 100 || System.nanoTime() < end) { "timed out on ${texts()}" }
            settle(100)
        }
    }

    /** Every text and content description on the screen. */
    fun texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.let { text -> out += text.map { it.text } }
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { out += it }
            node.children.forEach { walk(it) }
        }
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { walk(it) }
        return out
    }

    /** Opens [route] of the app's graph and waits until [text] shows. */
    fun open(route: Any, text: String) {
        nav.navigate(route)
        settleUntil { texts().any { text in it } }
    }
}
