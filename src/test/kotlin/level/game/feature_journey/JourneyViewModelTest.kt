/*
 * Checks JourneyViewModel wired by hand from JourneyModule providers and ContentBackend pieces.
 * Completions recorded on the server decide which stages of journey 11 count as done and which one
 * is current. The test then gives a rating through the Rating, RatingText and RatingSubmit events.
 * Finally it reads the rating back through a second, fresh ViewModel, so the values must come from
 * the server rather than from the first ViewModel's state.
 */
package level.game.feature_journey

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import level.backend.Completion
import level.game.ContentBackend
import level.game.awaitMain
import level.game.feature_journey.di.JourneyModule
import level.game.feature_journey.events.JourneyEvent
import level.game.feature_journey.presentation.JourneyViewModel
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.use_cases.ActivityFavoriteUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The journey path loads up to the first stage not done, and a rating given is read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JourneyViewModelTest {
    private val backend = ContentBackend()

    @After
    fun stop() = backend.stop()

    /**
     * Every call builds a new ViewModel with empty state. The test uses this to read the rating
     * back independently of the one that submitted it.
     */
    private fun viewModel(): JourneyViewModel {
        val context = ApplicationProvider.getApplicationContext<Application>()
        return JourneyViewModel(ActivityFavoriteUseCase(backend.newCommon, backend.jwt), backend.jwt,
            JourneyModule.providesJourneyModule(JourneyModule.providesJourneyApiService(), backend.responseHandler),
            EventHelper(backend.users, context, DataPreferencesManager(context), null))
    }

    @Test
    fun pathLoadsDoneStagesAndTheCurrentOneThenARatingIsSavedAndReadBack() {
        // Records on the server, dated today, completions of activities 101 and 131: the stages
        // that come before the current one.
        listOf(101, 131).forEach { backend.user.completions += Completion(it, 2, 50, 600, LocalDate.now()) }
        val path = viewModel()
        // Stays null until FetchJourney calls back, so the false assertion below also proves the
        // callback ran.
        var completed: Boolean? = null
        path.onEvent(JourneyEvent.FetchJourney("11") { completed = it })
        // Waits for the three loaded stages and for loading to finish. Either condition alone
        // could be met too early.
        awaitMain { path.journeyState.value.journeyItem.stages.size == 3 && !path.journeyState.value.isLoading }
        assertEquals(false, completed)
        assertEquals(listOf(true, true, false), path.journeyState.value.journeyItem.stages.map { it.completed })
        // The last stage marked current must hold exactly one series with exactly one activity;
        // single() throws otherwise. That activity is 102, the one after the completed ones.
        assertEquals(102, path.journeyState.value.journeyItem.stages.last { it.isCurrent }.series.single().activities.single().id)

        // Rating and text are set before RatingSubmit, which sends them for journey 11, series
        // 1103 and activity 102.
        path.onEvent(JourneyEvent.Rating(4))
        path.onEvent(JourneyEvent.RatingText("calmer"))
        path.onEvent(JourneyEvent.RatingSubmit(11, 1103, 102))
        awaitMain { !path.journeyState.value.isLoading }
        assertFalse(path.journeyState.value.ratingSubmitFailed)

        val again = viewModel()
        again.onEvent(JourneyEvent.GetRating(11, 1103, 102))
        // Waits on the text because the rating and the text arrive together in the loaded state.
        awaitMain { again.journeyState.value.ratingText.isNotEmpty() }
        assertEquals(4 to "calmer", again.journeyState.value.rating to again.journeyState.value.ratingText)
    }
}
