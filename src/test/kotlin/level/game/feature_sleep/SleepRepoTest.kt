/*
 * Exercises the sleep repository and view model against ContentBackend, which is created for each
 * test and stopped after it. The first test calls each repository method with a JWT carrying
 * activity type 5 and checks ids and keys in the order they come back. The second test records a
 * favourite through ActivityFavoriteUseCase and builds SleepViewModel by hand from the same
 * backend objects. It then waits on the main looper until loading the series marks it as
 * favourite.
 */
package level.game.feature_sleep

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import level.game.ContentBackend
import level.game.awaitMain
import level.game.feature_sleep.di.SleepModule
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.data.AndroidDownloadManager
import level.game.level_core.data.DownloadHelper
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.room.domain.CommonOfflineRepo
import level.game.level_core.use_cases.ActivityFavoriteUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sleep page's stories and meditations, its music by category, and what was added and played lately. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SleepRepoTest {
    private val backend = ContentBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun sleepSections() = runBlocking {
        val repo = SleepModule.provideSleepRepo(backend.responseHandler, SleepModule.providesSleepApiService(), backend.newCommon)
        val token = backend.jwt.createJwt(mapOf("activity_type" to 5))
        // List equality is element by element, so this pins the order 141 to 145 as well as the
        // set.
        assertEquals(listOf(141, 142, 143, 144, 145), repo.getSleepStories(token).data!!.data.getValue("Sleep Stories").map { it.id })
        assertEquals(listOf("Sleep stories"), repo.getSleepMusic(token).data!!.data.keys.toList())
        // The same five ids as the stories, but with 142 first.
        assertEquals(listOf(142, 141, 143, 144, 145), repo.getRecentlyAddedSleep(token).data!!.activities.map { it.id })
        // No plays were recorded for this user, so recently played comes back empty.
        assertEquals(emptyList<Int>(), repo.getRecentlyPlayedSleep(token).data!!.data.map { it.id })
    }

    /** The user hearted sleep series 66; loading that series (from activity 1372) shows it as a favourite. */
    @Test
    fun aHeartedSeriesShowsAsFavourite() = runBlocking {
        val favourites = ActivityFavoriteUseCase(backend.newCommon, backend.jwt)
        // Called once on this test's new backend, so it adds the series. The same instance is
        // handed to the view model below.
        favourites.addOrRemoveActivityFromFavorites("66", "5")
        val context = ApplicationProvider.getApplicationContext<Application>()
        // A dynamic proxy that answers every CommonOfflineRepo call with Unit, used where
        // constructors need an offline repository.
        val offline = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CommonOfflineRepo::class.java)) { _, _, _ -> Unit } as CommonOfflineRepo
        val vm = SleepViewModel(SleepModule.provideSleepRepo(backend.responseHandler, SleepModule.providesSleepApiService(), backend.newCommon),
            backend.jwt, DownloadHelper(AndroidDownloadManager(offline, context), backend.users, offline), favourites,
            UrlShareHelper(backend.newCommon, context, backend.jwt), SavedStateHandle())

        vm.onEvent(SleepEvents.LoadSeriesData(1372, "66"))
        // The test passes once awaitMain sees the favourite flag set after the series load.
        awaitMain { vm.sleepSeriesUiState.value.isSeriesFavorite }
    }
}
