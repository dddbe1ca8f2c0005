/*
 * Exercises the shared player actions (favouriting, sharing a blog, downloading, do-not-disturb)
 * through the classes and AppModule providers the app uses. Server-backed actions get a JwtBuilder
 * over an in-memory DataStore that always yields one fixed user, so requests carry that user's
 * uuid. Download tests use a CommonOfflineRepo proxy and read the requests Robolectric's
 * DownloadManager shadow recorded. Sharing and do-not-disturb are checked through Robolectric
 * shadows of the started activity and the NotificationManager.
 */
package level.game.utils

import android.app.Application
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.datastore.core.DataStore
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.AndroidDownloadManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.UserDataRepository
import level.game.level_core.di.AppModule
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.room.domain.CommonOfflineRepo
import level.game.level_core.use_cases.ActivityFavoriteUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Favourite, share, download and do-not-disturb, the actions every player shares, as the app's modules build them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityActionsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The DataStore keeps nothing: data always emits a User with this uuid, and updateData applies
     * the transform to a fresh User of the same uuid.
     */
    private fun jwtFor(uuid: String) = JwtBuilder(UserDataRepository(object : DataStore<User> {
        override val data = flowOf(User(uuid = uuid))
        override suspend fun updateData(transform: suspend (t: User) -> User) = transform(User(uuid = uuid))
    }))

    @Test
    fun favouritingAnActivityTogglesItOnTheServer() = runBlocking {
        val server = BackendServer().start()
        // The property is set before the API service is built below so requests go to this server;
        // the finally block clears it and stops the server even when an assertion fails.
        System.setProperty("level.backend.url", server.url)
        try {
            val uuid = server.state.userFor("+919876543210", null).uuid
            val favourites = ActivityFavoriteUseCase(AppModule.providesNewCommonApiService(), jwtFor(uuid))
            // The toggle returns true when it adds the favourite and false when it removes it, and
            // each check must reflect the server's state after the last toggle.
            assertFalse(favourites.checkIfActivityIsFavorite("7", 2))
            assertTrue(favourites.addOrRemoveActivityFromFavorites("7", "2"))
            assertTrue(favourites.checkIfActivityIsFavorite("7", 2))
            assertFalse(favourites.addOrRemoveActivityFromFavorites("7", "2"))
            assertFalse(favourites.checkIfActivityIsFavorite("7", 2))
        } finally {
            System.clearProperty("level.backend.url")
            server.stop()
        }
    }

    @Test
    fun sharingABlogOpensTheShareSheetWithItsLinkAndBanner() = runBlocking {
        UrlShareHelper(AppModule.providesNewCommonApiService(), context, jwtFor("user-1"))
            .shareBlogLink("https://blog.example/calm-mind", "Calm mind", "")
        // The shadow application records started activities, so the share sheet can be read back
        // without any UI.
        val chooser = shadowOf(context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared text must end with the blog's link; the inner send intent sits in the
        // chooser's EXTRA_INTENT.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://blog.example/calm-mind"))
        // The banner is shared as a content Uri of the app's own provider authority.
        assertEquals("level.game.provider", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)
    }

    /**
     * Every call on this proxy repository returns null, so these tests check only what reaches the
     * DownloadManager.
     */
    private val downloader = AndroidDownloadManager(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CommonOfflineRepo::class.java)) { _, _, _ -> null } as CommonOfflineRepo, context)

    @Test
    fun downloadingQueuesTheActivityFileAndSkipsOneWithoutAddress() {
        // The returned value is the DownloadManager id, which is then used to look up the recorded
        // request.
        val queued = downloader.downloadFile(ActivityResponse(id = 42, name = "Deep Rest", activityUrl = "https://cdn.example/42.mp3"), "Sleep")
        assertTrue(queued >= 0)
        val request = shadowOf(context.getSystemService(DownloadManager::class.java)).getRequest(queued)
        // The file goes in a folder named after the category and ends with the activity id, e.g.
        // category "Sleep" and id 42 give a path containing "/LevelApp/Sleep/" and ending in
        // "_42.mp3".
        assertTrue(shadowOf(request).destination.path!!.let { it.contains("/LevelApp/Sleep/") && it.endsWith("_42.mp3") })
        // An empty activityUrl queues nothing and returns -1.
        assertEquals(-1L, downloader.downloadFile(ActivityResponse(id = 43, activityUrl = ""), "Sleep"))
    }

    @Test
    fun aDownloadTheManagerStillRunsIsReportedDownloading() = runBlocking {
        val activity = ActivityResponse(id = 42, name = "Deep Rest", activityUrl = "https://cdn.example/42.mp3")
        val queued = downloader.downloadFile(activity, "Sleep")
        val downloads = shadowOf(context.getSystemService(DownloadManager::class.java))
        // Marking the recorded request as running makes the manager report the download as still
        // in progress.
        shadowOf(downloads.getRequest(queued)).status = DownloadManager.STATUS_RUNNING
        // The same id is passed for both id arguments so the query finds the running request and
        // reports IsDownloading.
        assertEquals(DownloadProgress.IsDownloading, downloader.queryDownloadManagerAndSaveIntoDatabase(activity, "Sleep", queued, queued, context.cacheDir))
    }

    @Test
    fun doNotDisturbChangesOnlyOncePolicyAccessIsGranted() {
        val dnd = AppModule.providesDndEnabler(context)
        val notifications = context.getSystemService(NotificationManager::class.java)!!
        // Without notification policy access, turning silent mode on must leave the interruption
        // filter at INTERRUPTION_FILTER_ALL.
        dnd.turnOnSilentMode()
        assertFalse(dnd.isDndPermissionGiven())
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, notifications.currentInterruptionFilter)
        shadowOf(notifications).setNotificationPolicyAccessGranted(true)
        dnd.turnOnSilentMode()
        // Once access is granted, silent mode takes effect and turning it off is seen again by
        // checkForAlreadySilent.
        assertTrue(dnd.checkForAlreadySilent())
        dnd.turnOffSilentMode()
        assertFalse(dnd.checkForAlreadySilent())
    }
}
