package level.game.feature_media_player

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.composable
import androidx.room.Room
import java.io.File
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.game.LevelApplication
import level.game.ProgressRig
import level.game.feature_media_player.video.ui.VideoPlayerViewModel
import level.game.feature_media_player.video.ui.offlineWorkoutVideoPlayerNavigation
import level.game.level_core.constants.Screens
import level.game.level_core.room.LevelDatabase
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The offline workout graph as the app joins it (VideoPlayerViewModel, its ExoPlayer and the app's database from Hilt). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, shadows = [NoCastDevice::class, NoCastSessions::class], instrumentedPackages = [NoCastDevice.CAST])
class OfflineWorkoutPlayerTest {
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

    private fun player() = rig.nav.currentBackStack.value.lastOrNull()?.let {
        runCatching { ViewModelProvider(it.viewModelStore, object : ViewModelProvider.Factory {})[VideoPlayerViewModel::class.java] }.getOrNull()
    }

    /** Runs the test clock only a little ahead of ExoPlayer, which loads and plays on its own threads in real time. */
    private fun playUntil(done: () -> Boolean) = rig.until(60_000) { Thread.sleep(20); done() }

    /** A downloaded workout plays from its file to the end screen and its completion is kept in the database for the next sync. */
    @Test
    fun aDownloadedWorkoutPlaysAndItsCompletionIsKeptOffline() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.filesDir, "stretch_111.wav").apply { writeBytes(URL(server.url + "/media/audio/111.wav").readBytes()) }
        rig.open(Screens.HomeScreen()) {
            offlineWorkoutVideoPlayerNavigation(rig.nav)
            composable<Screens.HomeScreen> {}
        }
        // What the downloaded workout's details screen (OfflineWorkoutOpener) opens.
        rig.go(Screens.OfflineWorkoutParent(activityId = "111", activityXp = "100", videoTitle = "Wake-up stretch", videoUrl = file.path,
            isFromDownloads = true, imFrom = "My Downloads", subSection = "Workout Details", category = "Stretch"))
        playUntil { (player()?.duration ?: 0) == 600_000L }
        // A tap shows the controls; the seek bar is dragged to 99 % of the ten minutes.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.OnClick)).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        rig.await("Wake-up stretch")
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(99f) }
        playUntil { rig.isAt(Screens.OfflineWorkoutVideoEndScreen::class) }
        val db = Room.databaseBuilder(app, LevelDatabase::class.java, "Level Database").build()
        val kept = runBlocking { db.offlineActivitiesDao().getAllOfflineActivities().first() }
        db.close()
        assertEquals(listOf("111" to 100), kept.map { it.meditationId to it.xpPoints })
    }
}
