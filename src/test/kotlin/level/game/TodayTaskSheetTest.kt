package level.game

import android.app.Application
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.test.core.app.ApplicationProvider
import java.time.LocalDate
import level.backend.UserRecord
import level.game.level_core.constants.Screens
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.PlayCatalog
import level.game.level_core.data.UnpaidPlayBilling
import level.game.ui.PlayMessagingToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Home's sheets as MainActivity draws them over the graph (MainActivityContent) for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class, qualifiers = "w411dp-h3000dp", shadows = [UnpaidPlayBilling::class, PlayMessagingToken::class], instrumentedPackages = [PlayMessagingToken.MESSAGING])
class TodayTaskSheetTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    /** MainActivity on Today for the signed-in user as the server holds them after [server] (free unless it says otherwise), stored so with [storeServerUser]. */
    private fun today(storeServerUser: Boolean = false, server: UserRecord.() -> Unit = {}): SignedInApp {
        backend.server.state.userFor(null, "asha@example.com").apply { email = "asha@example.com"; premiumTill = null; server() }
        return SignedInApp(compose, backend.server, storeServerUser).apply { open(Screens.HomeScreen(), "Check_List_1") }
    }

    /** Today's checklist banner (What's New) opens the sheet of the server's tasks. */
    @Test
    fun todaysTaskSheetListsTheServersTasks() {
        val app = today()
        // the banner's picture, above its title
        compose.onNodeWithText("Check_List_1").performTouchInput { click(topCenter - Offset(0f, 40.dp.toPx())) }
        app.settleUntil { listOf("Meditate or breathe", "Move your body", "Listen to music or a story", "Claim Reward").all { it in app.texts() } }
    }

    /** A tap on a task row of the open sheet leaves it open; only a tap outside the sheet closes it. */
    @Test
    fun aTapOnATaskRowKeepsTheSheetOpen() {
        val app = today()
        compose.onNodeWithText("Check_List_1").performTouchInput { click(topCenter - Offset(0f, 40.dp.toPx())) }
        app.settleUntil { "Move your body" in app.texts() }
        app.settle(1000) // the sheet slides in
        compose.onNodeWithText("Move your body", useUnmergedTree = true).performClick()
        app.settle(1000)
        assertTrue("Claim Reward" in app.texts())
    }

    /** On a phone-sized screen the recommendations sheet (Today's Edit) keeps room for its Save button, which saves. */
    @Test
    @Config(qualifiers = "w360dp-h470dp")
    fun theRecommendationSheetsSaveButtonSavesOnASmallScreen() {
        val app = today()
        compose.runOnUiThread { app.activity.rootViewModel.toggleRecommendationSheetVisibility() }
        app.settleUntil { "Let's Customize" in app.texts() }
        app.settle(1000) // the sheet slides in
        compose.onNodeWithText("Save").performClick()
        app.settleUntil { "Done" in app.texts() }
    }

    /** After an app update the coins intro shows on Today, once; its last page's "Got it" closes it. */
    @Test
    fun theCoinsIntroShowsOnceAfterAnUpdate() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).apply { lastUpdateTime = firstInstallTime + 86_400_000 }
        DataPreferencesManager(context).setCoinsIntroDone(false)
        val app = today()
        app.settleUntil { "Earn coins" in app.texts() }
        repeat(2) { compose.onNodeWithText("Next").performClick(); app.settle(1000) }
        compose.onNodeWithText("Got it").performClick()
        app.settleUntil { "Got it" !in app.texts() }
        assertTrue(DataPreferencesManager(context).isCoinsIntroDone())
    }

    /** Today offers a premium user on Google's monthly plan, a week before it ends, the annual plan at Play's offer price; the buy ends unpaid. */
    @Test
    fun theUpsellSheetOffersTheAnnualPlanAndItsBuyEndsUnpaid() {
        PlayCatalog.subs["level.game.annual"] = mapOf("offer-33" to 2999, "" to 4499)
        // stored as the user's sign-in left it, so that Today's upsell check (once, as Today first shows) knows the plan
        val app = today(storeServerUser = true) { premiumTill = LocalDate.now().plusDays(7); planType = "monthly"; subscriptionId = "level.game.monthly"; googleStatus = "active" }
        app.settleUntil { listOf("Annual Plan", "at  \$2999", "\$4499", "33%\noff").all { it in app.texts() } }
        app.settle(1000) // the sheet slides in
        compose.onNodeWithText("Upgrade now").performClick()
        app.settleUntil { app.nav.currentDestination?.hasRoute(Screens.PaymentFailureScreen::class) == true }
        assertEquals("monthly", app.user.planType)
    }
}
