package level.game.utils

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.game.LevelApplication
import level.game.ProgressRig
import level.game.level_core.constants.Screens
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.room.LevelDatabase
import level.game.level_core.room.entities.DownloadedItem
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The downloads graph as the app joins it (DownloadsViewModel, BodySectionViewModel from Hilt) with a workout kept in the app's database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class OfflineWorkoutTest {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun start() { server = ProgressRig.startBackend() }

        @AfterClass @JvmStatic
        fun stop() = ProgressRig.stopBackend(server)
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val rig = ProgressRig(compose, server)

    /** A downloaded workout opens its details from Downloads, and Start Workout leads into the offline video player. */
    @Test
    fun aDownloadedWorkoutOpensAndStartsOffline() {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), LevelDatabase::class.java, "Level Database").build()
        runBlocking {
            db.downloadDao().addToDownloads(
                ActivityResponse(id = 111, name = "Wake-up stretch", activityType = 1, xp = 30, timeInSeconds = 900, category = "Stretch"),
                DownloadedItem(thumbnailUrl = "stretch.png", pathUrl = "stretch_111.mp4", activityId = 111))
        }
        db.close()
        rig.open(Screens.DownloadsNavigation(activityType = 1)) { events -> downloadsNavigation(rig.nav, events) }
        rig.await("Wake-up stretch")
        rig.click("Wake-up stretch")
        rig.until { rig.isAt(Screens.OfflineWorkoutDetailsScreen::class) }
        rig.await("Start Workout")
        rig.click("Start Workout")
        rig.until { rig.isAt(Screens.OfflineWorkoutVideoStartScreen::class) }
    }
}
