package level.game.feature_mind

import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import level.backend.BackendServer
import level.backend.Completion
import level.game.LevelApplication
import level.game.feature_media_player.audio.presentation.AudioPlayerStates
import level.game.feature_media_player.audio.presentation.MeditationPlayerSeriesScreen
import level.game.feature_media_player.audio.presentation.UIEvents
import level.game.feature_mind.presentation.screens.MeditationCategoryDetails
import level.game.feature_mind.presentation.screens.MeditationMainScreen
import level.game.feature_mind.presentation.screens.SeeAllScreen
import level.game.feature_mind.presentation.states.MeditationMainScreenStates
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.feature_mind.presentation.viewmodels.loadSeriesMeditation
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.User
import level.game.utils.HiltPreviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Mind screens against the backend stand-in, with the MeditationViewModel that Hilt gives the activity (J38, J39, J42, J133). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class MindScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val server = BackendServer().start().also { System.setProperty("level.backend.url", it.url) }
    private val record = server.state.userFor(null, "asha@example.com").apply {
        completions += Completion(101, 2, 10, 60, LocalDate.now())
    }
    private lateinit var activity: HiltPreviewActivity
    private lateinit var vm: MeditationViewModel

    private fun signIn() {
        activity = Robolectric.buildActivity(HiltPreviewActivity::class.java).setup().get()
        vm = ViewModelProvider(activity)[MeditationViewModel::class.java]
        runBlocking { vm.userDataRepository.updateData(User(uuid = record.uuid)) }
    }

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @After
    fun stop() {
        System.clearProperty("level.backend.url")
        server.stop()
    }

    @Test
    fun previousSessionsOpenTheSeriesAtTheNextUnplayedDayAndTheActivityAsContinuePlayed() {
        signIn()
        val previous = runBlocking { vm.getMeditationData.getContinuePlayingMeditations()!! }
        val opened = mutableListOf<List<Any>>()
        activity.setContent {
            MeditationMainScreen(
                0.dp, vm.eventHelper, { a, from -> opened += listOf(a.id!!, from) }, { _, _ -> }, {}, {}, { _, _, _ -> }, {},
                { _, _ -> }, {}, { _, _ -> }, emptyMap(),
                MeditationMainScreenStates(continuePlayingMeditations = previous.activity, inCompleteSeries = previous.series),
                {}, { _, _ -> }, {}, emptyMap(), 0.dp, { a, day, from -> opened += listOf(a.seriesId!!, day, from) }, {}, {}
            )
        }
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Seven days of calm"))
        compose.onAllNodesWithText("Seven days of calm").onFirst().performClick()
        compose.onAllNodesWithText("Breathing space").onFirst().performClick()
        compose.runOnIdle { assertEquals(listOf(listOf(1, "2", "Continue Played"), listOf(101, "Continue Played")), opened) }
    }

    @Test
    fun aTechniqueShowsItsSeriesOnlyInTheLanguageTheirMeditationsAreIn() {
        signIn()
        activity.setContent {
            val state by vm.categorisesMeditationScreenState.collectAsState()
            MeditationCategoryDetails("", "Stress", state, { _, _, _ -> }, vm::onEvent, {}, {})
        }
        compose.runOnIdle { vm.onEvent(MeditationScreenEvents.LoadCategorisedMeditations("1", true)) }
        compose.waitUntil(10_000) { vm.categorisesMeditationScreenState.value.techniqueData != null }
        assertEquals(0, compose.onAllNodesWithText("Seven days of calm").fetchSemanticsNodes().size)
        compose.runOnIdle { vm.onEvent(MeditationScreenEvents.CategoriesLanguageChanged("5", "All")) }
        waitFor("Seven days of calm")
    }

    @Test
    fun pickingAnotherDayOfTheSeriesSelectsItsIndexAndPlaysIt() {
        signIn()
        runBlocking { loadSeriesMeditation(MeditationScreenEvents.LoadSeriesMeditation("1", "101", false, false), vm) }
        val series = vm.meditationDetailsUiState.value.seriesData
        val events = mutableListOf<UIEvents>()
        val played = mutableListOf<ActivityResponse>()
        activity.setContent {
            MeditationPlayerSeriesScreen(
                emptyMap(), vm.eventHelper, false, series.first(), false, AudioPlayerStates(), { events += it }, {}, {}, "",
                series, { played += it }, emptyMap(), {}, {}, { _, _ -> }, false, "", "", {}, false, { _, _ -> },
                null, false, {}
            )
        }
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Day 2"))
        compose.onAllNodesWithText("Day 2").onFirst().performClick()
        compose.runOnIdle {
            assertEquals(listOf(101, 102, 103), series.map { it.id })
            assertEquals(listOf<UIEvents>(UIEvents.SelectedAudioChange(1)), events)
            assertEquals(listOf(102), played.map { it.id })
        }
    }

    @Test
    fun seeAllListsOnlyTheChosenLanguagesSeries() {
        signIn()
        val all = runBlocking { vm.getMeditationData.getAllMeditations("1")!! }
        val languages = runBlocking { vm.getMeditationData.getAllLanguages() }
        activity.setContent {
            var selected by remember { mutableIntStateOf(1) }
            SeeAllScreen("Meditations", {}, {}, languages, all.series!!, all.individuals!!, selected, vm.eventHelper) { selected = it }
        }
        waitFor("Hindi")
        assertEquals(0, compose.onAllNodesWithText("Meditation Series").fetchSemanticsNodes().size)
        compose.onAllNodesWithText("All").onFirst().performClick()
        waitFor("Meditation Series")
    }
}
