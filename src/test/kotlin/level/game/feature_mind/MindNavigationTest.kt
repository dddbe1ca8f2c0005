/*
 * Covers two ways into Mind content. The first builds a graph from the Mind main screen, category
 * details and the series player, with one MeditationViewModel from the activity shared by both
 * screens, then follows a technique to its category and plays its series. The second starts the
 * whole signed-in app with a stored onboarding tag, opens the Mind tab, scrolls to that tag row's
 * see all and switches the language chip there. The server is started once for the class.
 */
package level.game.feature_mind

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.compose.composable
import androidx.test.core.app.ApplicationProvider
import level.game.ContentGraph
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.utils.LevelNavGraphCategoryDetailsContent
import level.game.utils.MeditationContent
import level.game.utils.seriesMeditationPlayerNavigation
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Mind graph as the app joins it (MeditationViewModel, AudioViewModel from Hilt) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class MindNavigationTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val g = ContentGraph(compose)

    companion object {
        @JvmStatic @BeforeClass
        fun start() = ContentGraph.startServer()

        @JvmStatic @AfterClass
        fun stop() = ContentGraph.stopServer()
    }

    /** Mind main with the server's sections, a technique's category, its series loads its first item into the player. */
    @Test
    fun mindMainCategoryAndSeriesPlayer() {
        g.open(Screens.MindMainScreen) {
            // Taken from the activity's ViewModelProvider, so both destinations below get the same
            // instance and the category screen works on what the main screen loaded.
            val vm = ViewModelProvider(g.activity)[MeditationViewModel::class.java]
            composable<Screens.MindMainScreen> { MeditationContent(vm, 0.dp, g.events, 0.dp, g.nav)(this, it) }
            composable<Screens.CategoryDetailsScreen> { LevelNavGraphCategoryDetailsContent(vm, g.events, g.nav)(this, it) }
            seriesMeditationPlayerNavigation(g.events, g.nav)
        }
        // A technique name and then a coach name must both appear, so both server sections have
        // rendered before the click.
        g.await("Focus")
        g.await("Asha Rao")
        g.click("Stress")
        // Also waits until "Find your style" is no longer shown, so the old screen has left before
        // Play Now is looked for.
        g.until { g.isAt(Screens.CategoryDetailsScreen::class) && !g.shown("Find your style") }
        g.await("Play Now")
        g.click("Play Now")
        g.until { g.isAt(Screens.SeriesAudioPlayer::class) }
        val audio = g.viewModel<AudioViewModel>()
        // Track 101 is the series' first item; the wait ends when the player has selected it and
        // read a positive duration.
        g.until(20) { audio.currentSelectedAudio.trackId == "101" && audio.duration > 0 }
    }

    /** In MainActivity: the Mind tab's row of the user's tag (Focus) opens its "see all", whose language chips switch its items. */
    @Test
    fun seeAllFromMindListsTheTagsItemsByLanguage() {
        // Stored before SignedInApp starts, so the Mind tab finds this tag when it loads.
        DataPreferencesManager(ApplicationProvider.getApplicationContext()).setOnboardingTags("[3]")
        val app = SignedInApp(compose, ContentGraph.server)
        // Clicks the bottom tab through its semantics action, which needs no touch hit-testing.
        compose.onNode(hasText("Mind") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // the tag rows follow the list's first six items (the last, Premium features); the Focus row's "see all" is the last one
        val mindList = hasScrollToIndexAction() and hasAnyDescendant(hasText("Meditations in your language"))
        val seeAll = hasText("see all") and hasClickAction()
        app.settleUntil { "Meditations in your language" in app.texts() }
        app.settleUntil {
            // runCatching swallows failures while the list is not yet in the tree or not yet long
            // enough; each settle retries the scroll.
            runCatching { compose.onAllNodes(mindList).onFirst().performScrollToIndex(5) } // until its top has scrolled off
            // Ends once the Premium row and an item of the Focus row are both shown and at least
            // one see all exists.
            listOf("Premium features", "Deep focus").all { it in app.texts() } && compose.onAllNodes(seeAll).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onAllNodes(seeAll).onLast().performSemanticsAction(SemanticsActions.OnClick)
        // Waits for the see-all route, for the Mind list's coach section to be gone, and for the
        // Hindi chip and an item of the first language.
        app.settleUntil { app.nav.currentDestination?.hasRoute(Screens.SeeAllScreen::class) == true && "Browse by coaches" !in app.texts() &&
            listOf("Hindi", "Breathing space").all { it in app.texts() } }
        // An item that appears only after choosing Hindi must be absent under the first language.
        assertFalse("Single point focus" in app.texts())
        compose.onNode(hasText("Hindi") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // After the chip, both Hindi items show and the first language's item is gone, so the list
        // was replaced rather than extended.
        app.settleUntil { listOf("Deep focus", "Single point focus").all { it in app.texts() } && "Breathing space" !in app.texts() }
    }
}
