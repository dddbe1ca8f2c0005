package level.game.feature_coaches

import android.app.Application
import kotlinx.coroutines.runBlocking
import level.game.ContentBackend
import level.game.feature_coaches.di.CoachModule
import level.game.level_core.di.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The coaches, a coach's series and activities, and the coach's most played activity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoachRepoTest {
    private val backend = ContentBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun coachesAndACoachsContent() = runBlocking {
        val repo = CoachModule.providesCoachRepo(CoachModule.providesCoachApiService(), backend.responseHandler,
            AppModule.providesCommonApiService(), backend.newCommon)
        val coaches = repo.getCoachList(backend.jwt.createJwt(mapOf("activity_type" to 2))).data!!
        assertEquals(listOf("Asha Rao", "Vikram Sen", "Mira Das"), coaches.exploreCoachList.map { it.name })

        val details = repo.getCoachDetails(backend.jwt.createJwt(mapOf("coachId" to "1", "language" to "1"))).data!!
        assertEquals(listOf(1, 2), details.series.map { it.id })
        assertEquals(listOf(151), details.activities.map { it.id })
        assertEquals(1, repo.getTopPlayedActivityOfACoach(backend.jwt.createJwt(mapOf("coach_id" to "1"))).data!!.data.coachId)
    }
}
