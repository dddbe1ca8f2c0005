package level.game.feature_journey.presentation

import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.game.LevelApplication
import level.game.awaitMain
import level.game.level_core.domain.User
import level.game.ui.HomeViewModel
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.LocalLevelContext

/** J84: rating a journey's series on the rating screen, its ViewModel from Hilt, lands on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class JourneyRatingScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    private val record = server.state.userFor(null, "asha@example.com")
    private val activity by lazy { Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get() }

    @After
    fun stop() {
        System.clearProperty("level.backend.url")
        server.stop()
    }

    @Test
    fun fourStarsAndAReviewAreSavedForTheSeries() {
        runBlocking { ViewModelProvider(activity)[HomeViewModel::class.java].userRepository.updateData(User(uuid = record.uuid)) }
        activity.setContent {
            CompositionLocalProvider(LocalLevelContext provides activity.levelContext) {
                val viewModel = hiltViewModel<JourneyViewModel>()
                val state = viewModel.journeyState.collectAsState().value
                JourneyRatingScreen(state.isLoading, 11, 1103, 102, state.ratingText, state.rating, null,
                    "Letting go of worry", "Maya", viewModel::onEvent, state.ratingSubmitted) {}
            }
        }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Submit feedback").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("star")[3].performClick()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("calmer")
        compose.onAllNodesWithText("Submit feedback").onFirst().performClick()
        @Suppress("UNCHECKED_CAST")
        val saved = { (record.partState["journey_ratings"] as Map<String, Pair<Int, String>>?)?.get("11/1103/102") }
        awaitMain { saved() != null }
        assertEquals(4 to "calmer", saved())
    }
}
