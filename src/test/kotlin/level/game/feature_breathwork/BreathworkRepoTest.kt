/*
 * Builds the breathwork repository from its module's providers over a ContentBackend and checks
 * the list it returns and one activity's details. Each request's parameters go in as a JWT made by
 * the backend's helper.
 */
package level.game.feature_breathwork

import android.app.Application
import kotlinx.coroutines.runBlocking
import level.game.ContentBackend
import level.game.feature_breathwork.di.BreathworkModule
import level.game.level_core.di.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The breathwork list, and one breathwork's details with its video on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BreathworkRepoTest {
    /**
     * A fresh backend for each test, stopped after it.
     */
    private val backend = ContentBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun listAndDetails() = runBlocking {
        val repo = BreathworkModule.providesBreathwokRepo(backend.responseHandler, BreathworkModule.provideBreathworkApiService(),
            AppModule.providesCommonApiService(), backend.newCommon)
        // The ids are compared as an ordered list, so the order the repository returns is checked
        // as well.
        assertEquals(listOf(131, 132, 1566), repo.getBreathworkList(backend.jwt.createJwt(mapOf("mind_experience" to "5"))).data!!.map { it.id })
        val details = repo.getBreathworkDetails(backend.jwt.createJwt(mapOf("activity_type" to 4, "activity_id" to "132"))).data!!.data
        assertEquals("Calming breath", details.name)
        // The activity URL points at this test server's own base URL, under media/audio, named by
        // the activity id.
        assertEquals("${backend.server.url}/media/audio/132.wav", details.activityUrl)
    }
}
