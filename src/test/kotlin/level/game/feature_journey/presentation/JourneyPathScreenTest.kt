/*
 * Composes JourneyPathScreen directly, with its JourneyViewModel from Hilt, inside a
 * HiltPreviewActivity run by Robolectric against a local BackendServer. open stores the server
 * record's uuid in HomeViewModel's user repository, and can switch the activity's levelContext to
 * premium. It then provides that context as LocalLevelContext, collects the ViewModel's
 * journeyState into the screen and waits for "Phase 1". Activity taps are only recorded in
 * started. The test taps "TAP FOR MORE" as a free user. It expects the upsell and checks that the
 * next phase was not shown.
 */
package level.game.feature_journey.presentation

import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.game.LevelApplication
import level.game.level_core.components.LevelUserType
import level.game.level_core.domain.User
import level.game.ui.HomeViewModel
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.LocalLevelContext

/** The journey path screen with its ViewModel from Hilt, against the backend stand-in (journey 11 of the seed). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class JourneyPathScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    private val record = server.state.userFor(null, "asha@example.com")
    /**
     * Built on first use in open, after the server address property has been set while the test
     * instance was built.
     */
    private val activity by lazy { Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get() }
    private val started = mutableListOf<Int>()

    private fun open(premium: Boolean) {
        runBlocking { ViewModelProvider(activity)[HomeViewModel::class.java].userRepository.updateData(User(uuid = record.uuid)) }
        // Set before setContent, so the screen reads the premium status from its first
        // composition.
        if (premium) activity.levelContext.userPremiumStatus.value = LevelUserType.PREMIUM
        activity.setContent {
            // The screen reads the premium status through LocalLevelContext, so the activity's own
            // levelContext is the one provided here.
            CompositionLocalProvider(LocalLevelContext provides activity.levelContext) {
                val viewModel = hiltViewModel<JourneyViewModel>()
                val state = viewModel.journeyState.collectAsState()
                JourneyPathScreen(
                    journeyId = "11",
                    onEvent = viewModel::onEvent,
                    journeyItem = state.value.journeyItem,
                    activityClicked = { item, _, _, _, _, _, _ -> started += item.id },
                    state = state.value,
                )
            }
        }
        // open returns only once the first phase is drawn, which means the journey has loaded from
        // the server.
        waitFor("Phase 1")
    }

    /**
     * Unlike the IAP tests, this match is exact, not a substring match.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @After
    fun stop() {
        System.clearProperty("level.backend.url")
        server.stop()
    }

    @Test
    fun aFreeUserTappingForMoreGetsTheUpsellInsteadOfTheNextStage() {
        open(premium = false)
        // The first "TAP FOR MORE" may be off screen, so it is scrolled into view before the
        // click.
        compose.onAllNodesWithText("TAP FOR MORE").onFirst().performScrollTo().performClick()
        waitFor("Unlock Journeys")
        // Checks that the free user saw the upsell and that the next phase was never drawn.
        compose.runOnIdle { assertTrue(compose.onAllNodesWithText("Phase 2").fetchSemanticsNodes().isEmpty()) }
    }
}
