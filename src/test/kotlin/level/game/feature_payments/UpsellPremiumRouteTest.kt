package level.game.feature_payments

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.NavDestination.Companion.hasRoute
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.constants.Screens
import level.game.level_core.data.PlayCatalog
import level.game.level_core.data.UnpaidPlayBilling
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The upsell page offers the annual plan at Play's "offer-33" price beside its full price; a buy ends unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, shadows = [UnpaidPlayBilling::class])
class UpsellPremiumRouteTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun upsellOffersTheAnnualPlanAtPlaysOfferPrice() {
        val app = SignedInApp(compose, backend.server)
        app.nav.navigate(Screens.UpsellPremiumScreen)
        app.settle(500)
        // Play's prices arrive once the page has asked for the annual plan's offer, as they do on a device.
        PlayCatalog.subs += mapOf(
            "level.game.annual" to mapOf("offer-33" to 2999, "" to 4499),
            "level.game.halfyear" to mapOf("" to 2999),
            "level.game.monthly" to mapOf("" to 599),
        )
        PlayCatalog.inApp["level.game.courses"] = 999
        app.settleUntil { app.texts().any { "at \$2999  \$4499" in it } }

        // Play's sheet ends without payment: the page moves to the failure screen and the user stays free.
        compose.onNode(hasText("Upgrade to Premium") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.settleUntil { app.nav.currentDestination?.hasRoute(Screens.PaymentFailureScreen::class) == true }
        assertFalse(app.user.isPremium)
    }
}
