package level.game.feature_media_player

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.composable
import level.backend.BackendServer
import level.game.LevelApplication
import level.game.ProgressRig
import level.game.feature_media_player.video.ui.VideoPlayerViewModel
import level.game.feature_media_player.video.ui.workoutVideoPlayerNavigation
import level.game.level_core.constants.Screens
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The workout video graph as the app joins it (VideoPlayerViewModel, its ExoPlayer from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, shadows = [NoCastDevice::class, NoCastSessions::class], instrumentedPackages = [NoCastDevice.CAST])
class WorkoutPlayerNavigationTest {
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

    /** The player's ViewModel, once the player destination has made it. */
    private fun player() = rig.nav.currentBackStack.value.lastOrNull()?.let {
        runCatching { ViewModelProvider(it.viewModelStore, object : ViewModelProvider.Factory {})[VideoPlayerViewModel::class.java] }.getOrNull()
    }

    /** Runs the test clock only a little ahead of ExoPlayer, which loads and plays on its own threads in real time. */
    private fun playUntil(done: () -> Boolean) = rig.until(60_000) { Thread.sleep(20); done() }

    /** The start animation opens the player, the served video plays through, the server records the workout done, the end screen shows. */
    @Test
    fun theWorkoutPlaysThroughToTheEndScreen() {
        rig.open(Screens.HomeScreen()) { events ->
            workoutVideoPlayerNavigation(events, rig.nav)
            composable<Screens.HomeScreen> {}
        }
        rig.go(Screens.WorkoutVideoParent(activityId = "111", activityXp = "100", videoTitle = "Wake-up stretch",
            videoUrl = server.url + "/media/audio/111.wav", category = "Stretch"))
        playUntil { (player()?.duration ?: 0) == 600_000L }
        // A tap shows the controls; the seek bar is dragged to 99 % of the ten minutes.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.OnClick)).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        rig.await("Wake-up stretch")
        compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).performSemanticsAction(SemanticsActions.SetProgress) { it(99f) }
        playUntil { rig.isAt(Screens.WorkoutVideoEndScreen::class) }
        playUntil { rig.user.completions.any { it.activityId == 111 && !it.skipped } }
    }
}
