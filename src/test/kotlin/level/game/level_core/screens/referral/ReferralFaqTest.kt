/*
 * Signs in through SignedInApp against the BackendRule server, opens the referral screen where one
 * FAQ question shows, and waits until an answer text served by the server appears as well.
 */
package level.game.level_core.screens.referral

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.constants.Screens
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The referral screen in the app's graph shows the programme's FAQs, as the server answers them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class ReferralFaqTest {
    /**
     * One backend server serves every test in the class.
     */
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theReferralScreenShowsTheFaqs() {
        val app = SignedInApp(compose, backend.server)
        app.open(Screens.ReferralScreen(), "When do I earn a reward?")
        app.settleUntil { "Tap Withdraw and give your UPI id or bank account." in app.texts() }
    }
}
