/*
 * Builds XPShopViewModel by hand from XPShopModule's providers and a ContentBackend, drives it
 * only through onEvent, and waits on xpShopState with awaitMain. Offers are loaded first so that a
 * coupon can be picked, then it is redeemed and the history is loaded, each step relying on state
 * the one before left.
 */
package level.game.feature_xp_shop

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import level.game.ContentBackend
import level.game.awaitMain
import level.game.feature_xp_shop.di.XPShopModule
import level.game.feature_xp_shop.events.XPShopEvents
import level.game.feature_xp_shop.presentation.XPShopViewModel
import level.game.level_core.data.DataPreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A brand's coupon is bought with coins once, and shows in the coupon history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class XPShopViewModelTest {
    private val backend = ContentBackend()

    @After
    fun stop() = backend.stop()

    @Test
    fun couponIsRedeemedWithCoinsOnceAndListedInTheHistory() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val viewModel = XPShopViewModel(backend.jwt, XPShopModule.provideOnboardingRepo(XPShopModule.providesMySubsApi(), backend.responseHandler),
            backend.users, XPShopModule.providesXpShopUseCase(), DataPreferencesManager(context), context)
        val state = viewModel.xpShopState
        viewModel.onEvent(XPShopEvents.LoadOffers(context))
        awaitMain { state.value.offerList.isNotEmpty() }
        assertEquals(listOf("Leaf & Cup"), state.value.highLightedOffer.map { it.brandName })

        viewModel.onEvent(XPShopEvents.OnCouponClicked(state.value.offerList[0]))
        // Both rounds wait for the same coin count of 10, so a second redeem of the same coupon
        // must not charge again; the backend's own count is then checked as well.
        repeat(2) {
            viewModel.onEvent(XPShopEvents.RedeemCoupon(context))
            awaitMain { state.value.codeRedeemed && state.value.userCoins == "10" }
        }
        assertEquals(10, backend.user.coins)

        viewModel.onEvent(XPShopEvents.LoadCouponHistory)
        awaitMain { state.value.couponHistoryList.isNotEmpty() }
        // The single history entry's code is built from the backend user's id, so it also shows
        // which user the redeem was booked to.
        assertEquals("LEAF20-${backend.user.id}", state.value.couponHistoryList.single().couponCode)
    }
}
