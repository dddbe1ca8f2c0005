package level.game.feature_music

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.constants.Screens
import androidx.navigation.NavDestination.Companion.hasRoute
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** In MainActivity: music started in the full player keeps playing in the small player on the music list after leaving it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp")
class MiniPlayerTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun leftMusicShowsInTheSmallPlayer() {
        val app = SignedInApp(compose, backend.server)
        app.open(Screens.MusicParent, "Rain on leaves")
        // the track's card opens the player as OpenMusicPlayer does
        compose.runOnUiThread { app.nav.navigate(Screens.MusicPlayerScreen("121", "", "Music", "")) }
        app.settleUntil { app.nav.currentDestination?.hasRoute(Screens.MusicPlayerScreen::class) == true }
        app.settleUntil { "pause_button" in app.texts() } // playing, not only opened
        check("Close player" !in app.texts()) // the full player shows no small one
        compose.runOnUiThread { app.nav.popBackStack() }
        app.settleUntil { "Close player" in app.texts() && app.texts().count { it == "Rain on leaves" } >= 2 }
    }
}
