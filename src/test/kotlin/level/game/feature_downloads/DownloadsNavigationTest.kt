/*
 * Hosts the downloads navigation graph in a ContentGraph whose server starts once for the class.
 * It starts two downloads at once through the Body section's view model, held by the activity.
 * Robolectric's shadow DownloadManager only records the requests and does not transfer anything.
 * The test finds each request by its destination file name, sets its status and sends the
 * completion broadcast itself. Per activity id, success must become DownloadFinished and failure
 * DownloadCancelled, after which the downloads screen lists only the finished one.
 */
package level.game.feature_downloads

import android.app.DownloadManager
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.composable
import level.game.ContentGraph
import level.game.LevelApplication
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.constants.Screens
import level.game.level_core.domain.ActivityResponse
import level.game.utils.downloadsNavigation
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Through the app: a workout downloaded with the system DownloadManager is listed on the downloads screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class DownloadsNavigationTest {
    companion object {
        @JvmStatic @BeforeClass
        fun start() = ContentGraph.startServer()

        @JvmStatic @AfterClass
        fun stop() = ContentGraph.stopServer()
    }

    @get:Rule
    val compose = createEmptyComposeRule()
    private val g = ContentGraph(compose)

    /** A finished download is listed; a second one running at once keeps its own outcome: failed, it is reported cancelled and not listed. */
    @Test
    fun aFinishedDownloadIsListed() {
        g.open(Screens.HistoryScreen) {
            // Gives the graph a start destination other than the downloads screen.
            composable<Screens.HistoryScreen> {} // a blank start
            downloadsNavigation(g.nav, g.events)
        }
        // the Body section's download button, as MainActivity holds its view model
        val app = RuntimeEnvironment.getApplication()
        // Scoped to the activity, so this is the instance an activity-level lookup returns.
        val body = ViewModelProvider(g.activity)[BodySectionViewModel::class.java]
        // Both downloads start back to back, so they are still running together when the first one
        // completes.
        for ((id, name) in listOf(42 to "Morning Flow", 43 to "Evening Flow")) body.onEvent(BodySectionEvents.StartDownloadImmediately(g.activity,
            ActivityResponse(id = id, name = name, activityType = 1, activityUrl = "https://cdn.example/$id.mp4")))
        // Both ids must be marked IsDownloading before any completion is sent, so each broadcast
        // finds its id in the state map.
        g.until { body.downloadStateMap[42] == DownloadProgress.IsDownloading && body.downloadStateMap[43] == DownloadProgress.IsDownloading }
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        fun complete(activity: Int, status: Int) {
            // Scans request ids 0 to 9 for the one whose destination ends in "_<activity>.mp4"
            // (e.g. "_42.mp4" for Morning Flow). first throws if none matches in that range.
            val id = (0L..9L).first { downloads.getRequest(it)?.let { r -> shadowOf(r).destination.path!!.endsWith("_$activity.mp4") } == true }
            // The status is set before the broadcast so the receiver reads it when it queries the
            // request.
            shadowOf(downloads.getRequest(id)).status = status
            app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        }
        complete(42, DownloadManager.STATUS_SUCCESSFUL)
        g.until { body.downloadStateMap[42] == DownloadProgress.DownloadFinished }
        // The failure is sent only after 42 has finished, so 43's outcome is checked separately
        // from 42's.
        complete(43, DownloadManager.STATUS_FAILED)
        g.until { body.downloadStateMap[43] == DownloadProgress.DownloadCancelled }

        // Opens the downloads screen only after both outcomes have settled.
        g.go(Screens.DownloadsNavigation(1))
        g.await("Morning Flow")
        assertFalse(g.shown("Evening Flow"))
    }
}
