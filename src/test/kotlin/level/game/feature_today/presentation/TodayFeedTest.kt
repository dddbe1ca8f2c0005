package level.game.feature_today.presentation

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.navigation.NavDestination.Companion.hasRoute
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.constants.Screens
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J30, J31 in MainActivity: Today draws the sections of the server's structure, and an explore tile opens its tab. */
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
}
