/*
 * Builds a HiltPreviewActivity whose MeditationViewModel talks to the server held by a class-level
 * BackendRule, stores a seeded user's uuid, sends LoadAllMeditations for language "1" and checks
 * every section of the resulting screen state. The results are applied on Robolectric's main
 * looper, so the test idles that looper in a polling loop instead of waiting through compose.
 */
package level.game.feature_mind

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import level.game.BackendRule
import level.game.LevelApplication
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.User
import level.game.utils.HiltPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** LoadAllMeditations fills the Mind tab's sections from the backend stand-in, through the MeditationViewModel that Hilt gives the activity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class MindTabTest {
    /** The app's Hilt singletons (core-backend client among them) are built with the application, so the server comes first. */
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @Test
    fun loadAllMeditationsFillsTheMindTab() {
        val activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[MeditationViewModel::class.java]
        // The uuid must be stored before LoadAllMeditations is sent, as the event's requests
        // follow it.
        runBlocking { vm.userDataRepository.updateData(User(uuid = backend.server.state.userFor(null, "asha@example.com").uuid)) }
        vm.onEvent(MeditationScreenEvents.LoadAllMeditations("1"))
        val state = vm.meditationMainScreenStates
        // A ten-second deadline; the loop ends sooner once coaches, the highlighted section and
        // the recommendations are all present.
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until && state.value.run { coaches.isEmpty() || highlightedSection == null || recommendedMeditations.isEmpty() }) {
            // Posted work on the main looper runs only when it is idled; the short sleep gives the
            // background calls time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A last idle after the loop, so work posted after its final check is applied before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle()
        with(state.value) {
            assertEquals(listOf("Stress", "Focus"), meditationTechniques.map { it.name })
            assertEquals(listOf("Asha Rao", "Vikram Sen", "Mira Das"), coaches.map { it.name })
            assertEquals(listOf("English", "Hindi", "Tamil", "All"), allLanguages.map { it.name })
            // The highlighted section must hold exactly one item, with id 2.
            assertEquals(listOf(2), highlightedSection!!.data.map { it.id })
            // Only emptiness is checked for the tags and recommendations, not their contents.
            assertFalse(onboardingTags.isEmpty() || recommendedMeditations.isEmpty())
        }
    }
}
