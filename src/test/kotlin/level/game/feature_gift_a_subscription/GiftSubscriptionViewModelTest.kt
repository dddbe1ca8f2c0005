/*
 * Builds GiftSubscriptionViewModel by hand from the DI modules' provider functions, wired to a
 * ContentBackend, then checks the template list and coupon redemption. A real gift code comes from
 * the server: a second user's Play order is confirmed there, and the gift is saved through the
 * same repository the view model uses. redeem() resets the coupon state, enters the code and
 * clicks redeem, then waits for the state to leave Idle. Redeeming the same code a second time
 * checks that a code works only once.
 */
package level.game.feature_gift_a_subscription

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import level.backend.SLASHED
import level.backend.confirmPlayOrder
import level.game.ContentBackend
import level.game.awaitMain
import level.game.feature_gift_a_subscription.di.GiftModule
import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_a_subscription.presenation.screens.GiftRedeemScreenStates
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.di.AppModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The gift page lists the server's templates; a bought gift code gives premium once, an unknown one is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GiftSubscriptionViewModelTest {
    private val backend = ContentBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Kept as a field because the test calls saveGiftData on it directly to obtain a code.
     */
    private val giftRepo = GiftModule.providesGiftRepo(backend.responseHandler, GiftModule.providesGiftApiService())
    private val viewModel = GiftSubscriptionViewModel(
        AppModule.providesPaymentProcessor(context, backend.jwt), giftRepo, backend.jwt, backend.users,
        AppModule.providesUrlShareHelper(context, backend.newCommon, backend.jwt),
        EventHelper(backend.users, context, DataPreferencesManager(context), null)
    )

    @After
    fun stop() = backend.stop()

    private fun redeem(code: String): GiftRedeemScreenStates {
        // The reset is needed because the wait below ends once the state differs from Idle;
        // without it, a later call would return the previous result at once.
        viewModel.onEvent(GiftSubscriptionEvents.IdleCouponState)
        viewModel.onEvent(GiftSubscriptionEvents.OnCouponCodeChanged(code))
        viewModel.onEvent(GiftSubscriptionEvents.OnCouponCodeRedeemClicked(context))
        awaitMain { viewModel._screenState.value.couponRedemptionState != GiftRedeemScreenStates.Idle }
        return viewModel._screenState.value.couponRedemptionState
    }

    @Test
    fun templatesComeFromTheServerAndABoughtCodeRedeemsOnce() = runBlocking {
        viewModel.onEvent(GiftSubscriptionEvents.LoadTemplates(context))
        awaitMain { viewModel._screenState.value.giftTemplates.isNotEmpty() }
        // The templates keep the server's order.
        assertEquals(listOf("A gift for you", "Thank you"), viewModel._screenState.value.giftTemplates.map { it.headerText })

        // An unknown code, tried before any purchase, is refused and grants no premium.
        assertEquals(GiftRedeemScreenStates.UnSuccessful, redeem("NOSUCHCODE"))
        assertFalse(backend.user.isPremium)

        // a friend bought one gift over Google Play; the server made its code
        val friend = backend.server.state.userFor("+911234567890", null)
        backend.server.confirmPlayOrder(friend, "GPA.9", "t9", "level.game.gift_six_months_qty1")
        // The signed claims name the second user, the order confirmed above and a CAPTURED status.
        // single() asserts that the one-quantity order yields exactly one coupon.
        val code = giftRepo.saveGiftData(backend.jwt.createJwt(mapOf("user_id" to friend.uuid, "orderId" to "GPA.9", "status" to "CAPTURED"), false))
            .data!!.coupons!!.single().couponCode

        assertEquals(GiftRedeemScreenStates.Successful, redeem(code))
        assertTrue(backend.user.isPremium)
        // Redemption also writes the new expiry into the local user store, in the server's
        // premiumTill formatted with SLASHED.
        assertEquals(backend.user.premiumTill!!.format(SLASHED), backend.users.data.first().premium_till)
        assertEquals(GiftRedeemScreenStates.UnSuccessful, redeem(code))
    }
}
