package level.game.feature_media_player

import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import level.game.LevelApplication
import level.game.feature_media_player.video.ui.workoutVideoPlayerNavigation
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.utils.HiltPreviewActivity
import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J50: the workout video graph as the app joins it: the start animation opens the player with the workout's route. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class WorkoutPlayerNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var nav: NavHostController
    private val users = object : DataStore<User> {
        override val data = flowOf(User())
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User())
    }

    @Test
    fun theStartAnimationOpensThePlayerWithTheWorkoutsRoute() {
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screens.HomeScreen()) {
                workoutVideoPlayerNavigation(EventHelper(UserDataRepository(users), activity, DataPreferencesManager(activity), null), nav)
                composable<Screens.HomeScreen> {}
            }
        }
        compose.runOnIdle { nav.navigate(Screens.WorkoutVideoParent(activityId = "111", videoTitle = "Wake-up stretch", category = "Stretch")) }
        compose.waitUntil(30_000) { nav.currentDestination?.hasRoute(Screens.WorkoutVideoPlayer::class) == true }
        val route = nav.currentBackStackEntry!!.toRoute<Screens.WorkoutVideoPlayer>()
        assertEquals(listOf("111", "Wake-up stretch", "Stretch"), listOf(route.activityId, route.videoTitle, route.category))
    }
}
