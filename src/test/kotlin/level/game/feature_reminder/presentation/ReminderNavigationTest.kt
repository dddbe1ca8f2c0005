package level.game.feature_reminder.presentation

import android.Manifest
import android.app.Application
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.core.DataStore
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.flowOf
import level.game.LevelApplication
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.utils.HiltPreviewActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

/** The reminder graph as the app joins it (ReminderViewModel from Hilt, Room): an empty list, then a reminder set on it, switched on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class ReminderNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var nav: NavHostController
    private val users = object : DataStore<User> {
        override val data = flowOf(User())
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User())
    }

    @Test
    fun aReminderSetFromTheEmptyListShowsOnTheList() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        activity.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = Screens.HomeScreen()) {
                reminderNavigation(EventHelper(UserDataRepository(users), activity, DataPreferencesManager(activity), null), nav)
                composable<Screens.HomeScreen> {}
            }
        }
        compose.runOnIdle { nav.navigate(Screens.ReminderNavigation) }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("haven't", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Add a new reminder").performClick()
        compose.runOnIdle { assertTrue(nav.currentDestination!!.hasRoute(Screens.SetAReminderScreen::class)) }
        compose.onNodeWithText("Save new reminder").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 1 }
        compose.onNode(isToggleable()).assertIsOn()
        compose.runOnIdle { assertTrue(nav.currentDestination!!.hasRoute(Screens.ReminderListScreen::class)) }
    }
}
