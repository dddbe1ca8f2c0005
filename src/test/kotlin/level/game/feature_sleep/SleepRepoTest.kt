package level.game.feature_sleep

import android.app.Application
import kotlinx.coroutines.runBlocking
import level.game.ContentBackend
import level.game.feature_sleep.di.SleepModule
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
        assertEquals(listOf(141, 142, 143, 144, 145), repo.getSleepStories(token).data!!.data.getValue("Sleep Stories").map { it.id })
        assertEquals(listOf("Sleep stories"), repo.getSleepMusic(token).data!!.data.keys.toList())
        assertEquals(listOf(142, 141, 143, 144, 145), repo.getRecentlyAddedSleep(token).data!!.activities.map { it.id })
        assertEquals(emptyList<Int>(), repo.getRecentlyPlayedSleep(token).data!!.data.map { it.id })
    }
}
