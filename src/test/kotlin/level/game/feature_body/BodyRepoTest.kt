/*
 * Builds the body repository and the workout use case from BodyModule's providers against
 * ContentBackend. It then checks how the server's three workouts, 111 to 113, come back. They
 * arrive grouped by category, filtered by experience, as categories, as recommendations and per
 * category. Requests carry JWTs made from parameter maps.
 */
package level.game.feature_body

import android.app.Application
import kotlinx.coroutines.runBlocking
import level.game.ContentBackend
import level.game.feature_body.di.BodyModule
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.di.AppModule
import level.game.level_core.networking.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Body tab's workouts by experience level, recommendations and categories, and one category's workouts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BodyRepoTest {
    private val backend = ContentBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun bodySections() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val repo = BodyModule.providesBodyRepo(BodyModule.providesBodyApiService(), backend.responseHandler, backend.newCommon)
        // Takes the backend's JWT builder, and a DND enabler and preferences built on the
        // Robolectric application.
        val workouts = BodyModule.providesGetWorkoutUseCase(repo, backend.jwt, AppModule.providesDndEnabler(app), DataPreferencesManager(app))
        // "any" keeps every workout, grouped as Strength (112, 113) then Yoga (111).
        assertEquals(listOf("Strength" to listOf(112, 113), "Yoga" to listOf(111)),
            workouts.getWorkoutsListFilteredByExperience("any")!!.map { it.category to it.workouts.map { w -> w.id } })
        // "Advanced" keeps 113 alone.
        assertEquals(listOf(113), workouts.getWorkoutsListFilteredByExperience("Advanced")!!.flatMap { it.workouts }.map { it.id })
        assertEquals(listOf("Strength", "Yoga"), repo.getWorkoutCategories(backend.jwt.createJwt(mapOf())).data!!.data.map { it.category })
        // Compared as a set, so the order of the recommendations does not matter.
        assertEquals(setOf(111, 112, 113), repo.getRecommendedWorkouts(backend.jwt.createJwt(mapOf("activity_type" to "1"))).data!!.response.individual.map { it.id }.toSet())
        assertEquals(listOf(112, 113), repo.getCategoriesWorkouts(backend.jwt.createJwt(mapOf("category" to "Strength"))).data!!.activities.map { it.id })
        // A category the server lacks gives an ERROR status.
        assertEquals(Status.ERROR, repo.getCategoriesWorkouts(backend.jwt.createJwt(mapOf("category" to "Pilates"))).status)
    }
}
