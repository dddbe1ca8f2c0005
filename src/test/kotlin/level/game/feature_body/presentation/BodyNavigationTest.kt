package level.game.feature_body.presentation

import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import kotlinx.coroutines.runBlocking
import level.game.ContentBackend
import level.game.LevelApplication
import level.game.feature_body.presentation.screens.bodyNavigation
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.utils.HiltPreviewActivity
import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.levelContext

/** The body graph as the app joins it (BodySectionViewModel and StepsViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class BodyNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = ContentBackend()
    private lateinit var nav: NavHostController
    private lateinit var levelContext: LevelContext

    /** Signs the server's user in where the app's requests read it: the user store behind the app's JwtBuilder. */
    private fun open() {
        val jwt = (org.robolectric.RuntimeEnvironment.getApplication() as LevelApplication).jwtBuilder
        val users = JwtBuilder::class.java.getDeclaredField("userDataRepository").apply { isAccessible = true }.get(jwt) as UserDataRepository
        runBlocking { users.updateData(User(uuid = backend.user.uuid, name = "Asha")) }
        // The screens' placeholders and marquees animate for ever: the clock moves only in until().
        compose.mainClock.autoAdvance = false
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        activity.setContent {
            nav = rememberNavController()
            levelContext = levelContext()
            val viewModel = hiltViewModel<BodySectionViewModel>()
            NavHost(nav, startDestination = Screens.BodyParent) {
                bodyNavigation(0.dp, EventHelper(backend.users, activity, DataPreferencesManager(activity), null), {}, {}, {}, nav, { _, _ -> }, viewModel)
                composable<Screens.WorkoutVideoParent> {}
                composable<Screens.PaymentParent> {}
                composable<Screens.HomeScreen> {}
            }
        }
        until { this::nav.isInitialized }
    }

    /** Runs the main looper and the compose clock, then checks [done], for at most ten seconds. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do {
            check(System.currentTimeMillis() < end) { "timed out at ${nav.currentDestination?.route}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            compose.mainClock.advanceTimeBy(50)
        } while (!done())
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    private fun await(text: String) = until { shown(text) }

    /** Taps the (merged) node showing [text] through its click action; the clock moves on in the next until(). */
    private fun click(text: String) {
        val node = compose.onAllNodesWithText(text).fetchSemanticsNodes().first()
        compose.runOnUiThread { node.config[SemanticsActions.OnClick].action!!.invoke() }
    }

    private fun isAt(route: kotlin.reflect.KClass<*>) = nav.currentDestination!!.hasRoute(route)

    @After
    fun stop() = backend.stop()

    private fun go(to: Screens) = compose.runOnUiThread { nav.navigate(to) }

    /** One composition for the whole graph: the main tab with its stats, a category, details and start, the premium gate, a series, steps. */
    @Test
    fun theBodyGraphAsTheAppJoinsIt() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val now = System.currentTimeMillis()
        Fitness.getHistoryClient(app, GoogleSignIn.getAccountForExtension(app, FitnessOptions.builder().build()))
            .insertData(DataSet(listOf(DataPoint(DataType.TYPE_STEP_COUNT_DELTA, now - 1_000, now, mapOf(Field.FIELD_STEPS to 4200.0)))))
        backend.user.completions += level.backend.Completion(111, 1, 30, 900, java.time.LocalDate.now())
        open()

        // The body tab shows the server's categories and this week's workouts; a category lists its workouts; a free one shows its details and starts.
        await("Yoga")
        await("Workouts\nCompleted")
        go(Screens.WorkoutCategoryDetails("Yoga"))
        await("Wake-up stretch")
        assertTrue(isAt(Screens.WorkoutCategoryDetails::class))
        click("Wake-up stretch")
        await("Ten minutes of gentle stretching.")
        assertTrue(isAt(Screens.WorkoutDetailsScreen::class))
        click("Start Workout")
        until { isAt(Screens.WorkoutVideoParent::class) }

        // A paid workout sends a free user to payment.
        go(Screens.WorkoutCategoryDetails("Strength"))
        await("Push and pull")
        click("Push and pull")
        until { isAt(Screens.PaymentParent::class) }

        // A series starts its first workout.
        go(Screens.WorkoutSeriesDetailsScreen(seriesId = "3"))
        await("Start Workout")
        click("Start Workout")
        until { isAt(Screens.WorkoutVideoParent::class) && nav.previousBackStackEntry!!.destination.hasRoute(Screens.WorkoutSeriesDetailsScreen::class) }

        // The step tracker shows today's steps and keeps a new daily target.
        go(Screens.StepsScreen)
        await("4200 of")
        click("Set daily target")
        until { levelContext.isStepsTargetDialogShown.value }
        compose.runOnUiThread { levelContext.setStepsTargetAction!!.invoke(8000) }
        await("of 8000 steps")
        assertEquals(8000, DataPreferencesManager(app).getStepsTargetCount())
    }
}
