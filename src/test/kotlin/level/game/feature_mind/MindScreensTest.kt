/*
 * Starts a BackendServer for each test instance, points the app at it through a system property
 * and signs a seeded user into the Hilt ViewModel of a HiltPreviewActivity. The test loads
 * language 5's meditations through that ViewModel and renders SeeAllScreen itself with two
 * languages and a local selected index, so the chip click only changes state held in the test's
 * own composable. Every wait advances the clock one frame at a time.
 */
package level.game.feature_mind

import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.game.LevelApplication
import level.game.feature_mind.presentation.screens.SeeAllScreen
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.data.LanguageResponse
import level.game.level_core.domain.User
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The see-all list against the backend stand-in's meditations, read through the MeditationViewModel that Hilt gives the activity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class MindScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Set during field initialisation, before signIn builds the activity and its Hilt singletons.
     */
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    /**
     * The server's user record for that e-mail; only its uuid is used, in signIn.
     */
    private val record = server.state.userFor(null, "asha@example.com")
    private lateinit var activity: HiltPreviewActivity
    private lateinit var vm: MeditationViewModel

    private fun signIn() {
        activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        vm = ViewModelProvider(activity)[MeditationViewModel::class.java]
        // Writes the record's uuid into the user data repository before any request is made.
        runBlocking { vm.userDataRepository.updateData(User(uuid = record.uuid)) }
    }

    /** The cards' marquee titles animate for ever, so the screen is driven frame by frame. */
    private fun framesUntil(done: () -> Boolean) {
        // With auto-advance off the clock would never move on its own, so each poll moves it by
        // exactly one frame before checking.
        compose.mainClock.autoAdvance = false
        compose.waitUntil(10_000) {
            compose.mainClock.advanceTimeByFrame()
            done()
        }
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @After
    fun stop() {
        // Cleared so later tests in the same JVM do not read this server's URL.
        System.clearProperty("level.backend.url")
        server.stop()
    }

    @Test
    fun seeAllListsOnlyTheChosenLanguagesSeries() {
        signIn()
        val all = runBlocking { vm.getMeditationData.getAllMeditations("5")!! }
        val languages = listOf(LanguageResponse("1", "English", "en"), LanguageResponse("2", "Hindi", "hi"))
        activity.setContent {
            // Starts at index 1; the trailing lambda stores the index the screen reports, which
            // recomposes SeeAllScreen with it.
            var selected by remember { mutableIntStateOf(1) }
            SeeAllScreen("Meditations", {}, {}, languages, all.series!!, all.individuals!!, selected, vm.eventHelper) { selected = it }
        }
        framesUntil { shown("Seven days of calm") }
        // Deep focus appears only after Hindi is picked, so it must be absent first.
        assertFalse(shown("Deep focus"))
        // onFirst because the text can match more than one node.
        compose.onAllNodesWithText("Hindi").onFirst().performClick()
        framesUntil { shown("Deep focus") }
    }
}
