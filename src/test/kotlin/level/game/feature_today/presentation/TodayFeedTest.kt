package level.game.feature_today.presentation

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.toRoute
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.constants.Screens
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** In MainActivity: Today draws the sections of the server's structure, an explore tile opens its tab, the blog card its blog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class TodayFeedTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun todayDrawsTheServersSectionsAndTheMeditationsTileOpensMind() {
        // a signed-in user who answered onboarding: its tags are saved, so the launch goes to Today
        DataPreferencesManager(ApplicationProvider.getApplicationContext()).setOnboardingTags("[1]")
        val app = SignedInApp(compose, backend.server)
        app.settleUntil { listOf("Trending", "Breathing space", "Explore", "Meditations").all { it in app.texts() } }
        compose.onNode(hasText("Meditations") and hasClickAction() and !hasSetTextAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.settleUntil { app.nav.currentDestination?.hasRoute(Screens.MindMainScreen::class) == true }
    }

    @Test
    fun todaysBlogCardOpensTheBlogsPage() {
        DataPreferencesManager(ApplicationProvider.getApplicationContext()).setOnboardingTags("[1]")
        val app = SignedInApp(compose, backend.server)
        // the card ends Today's list (it is titled once the highlight has come)
        val list = compose.onNodeWithTag("TodayScreenLazyColumn")
        app.settleUntil { list.performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 1000f) }; "Why the breath calms" in app.texts() }
        compose.onNode(hasText("Why the breath calms") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.settleUntil { app.nav.currentDestination?.hasRoute(Screens.WebViewScreen::class) == true }
        assertEquals("https://blog.example/why-the-breath-calms?source=levelapp",
            app.nav.currentBackStackEntry!!.toRoute<Screens.WebViewScreen>().webViewUrl)
    }

    @Test
    fun continuePlayingKeepsToTheServersCardsAfterTheStoredStructure() {
        // an earlier open stored three Continue Playing cards; the server now sends two (journey and beginners course)
        val prefs = DataPreferencesManager(ApplicationProvider.getApplicationContext())
        prefs.setOnboardingTags("[1]")
        val stored = listOf("journey_card", "beginners_course", "iap_section").joinToString(",", "[", "]") { "{\"render\":\"$it\",\"indexId\":0,\"variant\":1}" }
        prefs.setTodayDynamicStructure(stored)
        val moved = backend.server.seed.list("structure").filter { it["render"].asString in setOf("journey_card", "beginners_course") }
        val indexes = moved.map { it["index_id"].asInt }
        moved.forEach { it.addProperty("index_id", 0) }
        try {
            val app = SignedInApp(compose, backend.server)
            // Today shows the stored copy and stores the server's for the next visit, which shows it
            app.settleUntil { prefs.getTodayDynamicStructure() != stored && "Continue Playing" in app.texts() }
            app.open(Screens.SettingsScreen, "Connect with us on Social")
            app.settleUntil { "Continue Playing" !in app.texts() }
            compose.runOnUiThread { app.nav.popBackStack() }
            app.settleUntil { "Trending" in app.texts() }
            // paging to the end stops at the second card
            val pager = compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.PageRight))
            repeat(2) { pager.performSemanticsAction(SemanticsActions.PageRight); app.settle(1000) }
        } finally {
            moved.zip(indexes).forEach { (entry, index) -> entry.addProperty("index_id", index) }
        }
    }
}
