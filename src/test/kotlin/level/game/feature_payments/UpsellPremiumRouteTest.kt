package level.game.feature_payments

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.test.core.app.ApplicationProvider
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.feature_payments.presentation.PaymentsViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.PlayCatalog
import level.game.level_core.data.UnpaidPlayBilling
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

    /** Play's prices are set by each test once its page is open, so the next test starts with none. */
    @After
    fun clearPlayPrices() {
        PlayCatalog.subs.clear()
        PlayCatalog.inApp.clear()
    }

    /** Opens the upsell page; Play's prices arrive once the page has asked for the annual plan's offer, as they do on a device. */
    private fun openUpsellPage(app: SignedInApp) {
        app.nav.navigate(Screens.UpsellPremiumScreen)
        app.settle(500)
        PlayCatalog.subs += mapOf(
            "level.game.annual" to mapOf("offer-33" to 2999, "" to 4499),
            "level.game.halfyear" to mapOf("" to 2999),
            "level.game.monthly" to mapOf("" to 599),
        )
        PlayCatalog.inApp["level.game.courses"] = 999
        app.settleUntil { app.texts().any { "at \$2999  \$4499" in it } }
    }

    @Test
    fun upsellOffersTheAnnualPlanAtPlaysOfferPrice() {
        val app = SignedInApp(compose, backend.server)
        openUpsellPage(app)

        // Play's sheet ends without payment: the page moves to the failure screen and the user stays free.
        compose.onNode(hasText("Upgrade to Premium") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.settleUntil { app.nav.currentDestination?.hasRoute(Screens.PaymentFailureScreen::class) == true }
        assertFalse(app.user.isPremium)
    }

    /** From Home the user opens the upsell page and taps its back arrow: Home shows again. */
    @Test
    fun theBackArrowReturnsToHome() {
        // Tags chosen, so the app opens on Home rather than the tag questions.
        backend.server.state.userFor(null, "asha@example.com").tags = listOf(1, 2, 3)
        DataPreferencesManager(ApplicationProvider.getApplicationContext()).setOnboardingTags("[1,2,3]")
        val app = SignedInApp(compose, backend.server)
        app.settleUntil { app.nav.currentDestination?.hasRoute(Screens.HomeScreen::class) == true }
        openUpsellPage(app)

        // The app's drawer, outside the screens' graph, has a back arrow of its own.
        compose.onNode(hasContentDescription("Back") and hasClickAction() and hasAnyAncestor(hasContentDescription("LevelNavGraph")))
            .performSemanticsAction(SemanticsActions.OnClick)
        app.settle(1000)
        assertTrue(app.nav.currentDestination?.hasRoute(Screens.HomeScreen::class) == true)
    }

    /** The user opens the other plans, taps the monthly one, then the annual card, and upgrades: the annual card shows selected and is the plan bought. */
    @Test
    fun tappingTheAnnualCardSelectsAndBuysTheAnnualPlan() {
        val app = SignedInApp(compose, backend.server)
        openUpsellPage(app)
        val viewModel = ViewModelProvider(app.nav.getBackStackEntry<Screens.PaymentParent>().viewModelStore, object : ViewModelProvider.Factory {})[PaymentsViewModel::class.java]
        assertEquals("level.game.annual", viewModel.paymentPageState.value.selectedProductId)

        // The selected annual card is drawn inside a 13dp glow on each side, so it is narrower than when unselected.
        val annualCard = hasText("Annual Premium Subscription") and hasClickAction()
        compose.onNode(hasText("Show Other Plans") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.settle(500)
        compose.onNode(hasText("Monthly Premium Subscription") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.settle(500)
        val unselectedWidth = compose.onNode(annualCard).fetchSemanticsNode().size.width
        compose.onNode(annualCard).performSemanticsAction(SemanticsActions.OnClick)
        app.settle(500)
        assertTrue(compose.onNode(annualCard).fetchSemanticsNode().size.width < unselectedWidth)

        compose.onNode(hasText("Upgrade to Premium") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.settleUntil { app.nav.currentDestination?.hasRoute(Screens.PaymentFailureScreen::class) == true }
        assertEquals("level.game.annual", viewModel.paymentPageState.value.selectedProductId)
    }
}
