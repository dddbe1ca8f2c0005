/*
 * Builds the affirmation repository through its module's providers against ContentBackend. It
 * checks the server's categories, the affirmation of one category, and that a completion call is
 * recorded on the backend's user. Each request carries a JWT that the backend's builder makes from
 * a map of parameters.
 */
package level.game.feature_affirmation

import android.app.Application
import kotlinx.coroutines.runBlocking
import level.game.ContentBackend
import level.game.feature_affirmation.di.AffirmationModule
import level.game.level_core.di.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Affirmation categories, an affirmation of the chosen one, and scratching it counts as today's task. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AffirmationRepoTest {
    private val backend = ContentBackend()

    /**
     * Stops the backend after each test.
     */
    @After
    fun stop() = backend.stop()

    @Test
    fun categoriesAffirmationAndCompletion() = runBlocking {
        val repo = AffirmationModule.providesAffirmationRepo(backend.newCommon, backend.responseHandler,
            AffirmationModule.providesAffirmationApiService(), AppModule.providesLambdaApiService())
        assertEquals(listOf("Self Care", "Confidence", "Gratitude"),
            repo.getAffirmationCategories(backend.jwt.createJwt(emptyMap())).data!!.data!!.map { it.category })
        // The Confidence category must yield exactly one affirmation.
        assertEquals(listOf("I can do hard things."),
            repo.getAffirmation(backend.jwt.createJwt(mapOf("category" to "Confidence"))).data!!.map { it.affirmation })

        // Activity type 9 is the one the next line looks for among the user's completions.
        repo.taskCompleted(backend.jwt.createJwt(mapOf("activity_type" to 9, "activity_id" to "0", "xp" to 10, "level" to "1")))
        assertTrue(backend.user.completions.any { it.activityType == 9 })
    }
}
