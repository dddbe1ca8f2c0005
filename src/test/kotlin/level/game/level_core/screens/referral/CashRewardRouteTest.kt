package level.game.level_core.screens.referral

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import java.time.LocalDate
import level.game.BackendRule
import level.game.LevelApplication
import level.game.SignedInApp
import level.game.level_core.constants.Screens
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Cash-out in the app's graph (ReferralViewModel from Hilt): a premium friend's reward is claimed, paid out to a UPI id, and shows in the payout history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LevelApplication::class)
class CashRewardRouteTest {
    companion object { @ClassRule @JvmField val backend = BackendRule() }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aClaimedRewardIsCashedOutToAUpiIdAndListedInTheHistory() {
        val app = SignedInApp(compose, backend.server)
        val friend = backend.server.state.userFor("+919800000001", null).apply { name = "Ravi"; referredBy = app.user.referralCode; premiumTill = LocalDate.now().plusDays(30) }
        app.open(Screens.CashRewardScreen, "Save Payment Details")
        val vm = compose.runOnIdle {
            ViewModelProvider(app.nav.getBackStackEntry<Screens.CashRewardScreen>().viewModelStore, object : ViewModelProvider.Factory {})[ReferralViewModel::class.java]
        }
        app.settleUntil { vm.currentUser.value.uuid == app.user.uuid }

        vm.claimReward(friend.uuid)
        app.settleUntil { vm.referralScreenState.value.showRewardDialog }
        assertEquals(100 to 100, vm.referralScreenState.value.claimedReward to vm.referralScreenState.value.referralStats.totalReward)

        // an unverified UPI id sends nothing; a verified one is saved and the payout is processing
        vm.onUPIChange("asha.rao@okbank")
        compose.onNode(hasText("Save Payment Details") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.settle(500)
        assertEquals(0, vm.referralScreenState.value.unprocessedPayments)
        vm.onVerifyUPIClicked {}
        compose.onNode(hasText("Save Payment Details") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        app.settleUntil { "Your cash back is being processed" in app.texts() }

        // the server holds one unprocessed payout for the friend, which the history lists
        vm.getAccountStats()
        app.settleUntil { vm.referralScreenState.value.upiId == "" }
        assertEquals(1, vm.referralScreenState.value.unprocessedPayments)
        app.open(Screens.ReferralPaymentHistory, "Ravi")
    }
}
