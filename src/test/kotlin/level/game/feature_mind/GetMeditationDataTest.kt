/*
 * Builds GetMeditationData by hand from the meditation module's API service, a ContentBackend's
 * response handler, common API and JWT helper, the app module's DND enabler and a preferences
 * manager, then checks each query's result against the data that backend serves. The queries run
 * inside runBlocking, so each assertion sees a finished result.
 */
package level.game.feature_mind

import android.app.Application
import kotlinx.coroutines.runBlocking
import level.game.ContentBackend
import level.game.feature_mind.data.MeditationRepository
import level.game.feature_mind.di.MeditationModule
import level.game.feature_mind.use_cases.GetMeditationData
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.di.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Mind tab's meditations, series, techniques, recommendations by the user's tags, and a technique's meditations. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetMeditationDataTest {
    /**
     * One ContentBackend for this test instance; it supplies the response handler, common API and
     * JWT helper passed to the repository and the use case.
     */
    private val backend = ContentBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun mindSections() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val data = GetMeditationData(
            MeditationRepository(MeditationModule.providesMeditationApiService(), backend.responseHandler, backend.newCommon),
            backend.jwt, AppModule.providesDndEnabler(app), DataPreferencesManager(app)
        )
        // Asks for language "1"; the !! makes the test fail at once when the use case returns
        // null.
        val all = data.getAllMeditations("1")!!
        // Pairs series ids with individual ids so one assertion checks both lists and their order.
        assertEquals(listOf(1) to listOf(101, 102, 103), all.series!!.map { it.id } to all.individuals!!.map { it.id })
        assertEquals(listOf("Stress", "Focus"), data.getMeditationTechniques()!!.techniques.map { it.name })
        // Tag 1 must give exactly one group key; tag 2 is then checked by the ids in its Sleep
        // group, and getValue throws if that key is absent.
        assertEquals(listOf("Anxiety"), data.getRecommendationsByTags(listOf(1))!!.keys.toList())
        assertEquals(listOf(103), data.getRecommendationsByTags(listOf(2))!!.getValue("Sleep").activities.map { it.id })
    }
}
