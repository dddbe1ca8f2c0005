/*
 * Opens only the Mind main screen in a ContentGraph and drives the preference-tag edit through
 * MeditationViewModel events. It waits for the tags to load, toggles one that is not selected,
 * waits for the changed flag, submits, and then polls the user's tags until they hold that tag's
 * id.
 */
package level.game.feature_mind

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.composable
import level.game.ContentGraph
import level.game.LevelApplication
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.utils.MeditationContent
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Mind tab's preference tags as the app joins them (MeditationViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class MindPreferencesTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val g = ContentGraph(compose)

    companion object {
        @JvmStatic @BeforeClass
        fun start() = ContentGraph.startServer()

        @JvmStatic @AfterClass
        fun stop() = ContentGraph.stopServer()
    }

    /** Toggled preference tags are stored on the server (the sheet has no opener on the screen, so through the tab's ViewModel). */
    @Test
    fun editedPreferenceTagsAreStoredOnTheServer() {
        // lateinit because the ViewModel is created inside the graph builder, once the activity
        // exists.
        lateinit var vm: MeditationViewModel
        g.open(Screens.MindMainScreen) {
            vm = ViewModelProvider(g.activity)[MeditationViewModel::class.java]
            composable<Screens.MindMainScreen> { MeditationContent(vm, 0.dp, g.events, 0.dp, g.nav)(this, it) }
        }
        // The tags arrive asynchronously after the screen opens; until then there is nothing to
        // toggle.
        g.until { vm.meditationMainScreenStates.value.onboardingTags.isNotEmpty() }
        // Choosing an unselected tag makes the toggle an addition that the final check can see;
        // first throws if every tag is already selected.
        val tag = vm.meditationMainScreenStates.value.onboardingTags.first { it !in vm.meditationMainScreenStates.value.selectedTags }
        vm.onEvent(MeditationScreenEvents.OnOnboardingTagsToggled(tag))
        // Submitting only after areTagsChanged is true makes sure the toggle has reached the
        // state.
        g.until { vm.meditationMainScreenStates.value.areTagsChanged }
        vm.onEvent(MeditationScreenEvents.SubmitOnboardingTags)
        g.until { tag.id in g.user.tags }
    }
}
