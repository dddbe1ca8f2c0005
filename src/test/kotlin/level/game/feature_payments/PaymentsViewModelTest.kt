/*
 * Builds the payments view model directly, with the payment processor and repository from the
 * app's modules, and points every store and service at the in-process content backend. It then
 * drives the model with page events and purchases. One test loads FAQs, testimonials and UI data
 * and checks the page state. Another clicks buy on a bare activity and expects failure. A third
 * emits the same purchase twice through a PurchaseCollector, once before and once after the server
 * confirms the order. The watcher started at construction keeps the page state collected, and stop
 * cancels it before the backend goes away.
 */
package level.game.feature_payments

import android.app.Activity
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import level.backend.SLASHED
import level.backend.confirmPlayOrder
import level.game.ContentBackend
import level.game.awaitMain
import level.game.feature_payments.di.PaymentsModule
import level.game.feature_payments.presentation.PaymentPageEvents
import level.game.feature_payments.presentation.PaymentsViewModel
import level.game.feature_payments.presentation.PurchaseCollector
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.PaymentProcessor.ProductState
import level.game.level_core.di.AppModule
import level.game.level_revenue_mapping.UserSegmentation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The paywall shows what the server serves; a purchase counts only once the server verified it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentsViewModelTest {
    private val backend = ContentBackend()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val preferences = DataPreferencesManager(context)
    /**
     * One processor instance is passed to both the view model and the user segmentation.
     */
    private val processor = AppModule.providesPaymentProcessor(context, backend.jwt)
    /**
     * The segmentation and the view model share this LevelContext.
     */
    private val levelContext = LevelContext()
    private val viewModel = PaymentsViewModel(
        processor, backend.jwt,
        PaymentsModule.providesPaymentRepository(
            PaymentsModule.providesPaymentApiService(), backend.responseHandler, backend.newCommon,
            UserSegmentation(context, preferences, processor, backend.newCommon, backend.jwt,
                EventHelper(backend.users, context, preferences, null), levelContext),
            backend.users, PaymentsModule.providesCommonPaymentApiService(), PaymentsModule.providesNewCommonPaymentService()
        ),
        backend.users, SavedStateHandle(), preferences, levelContext
    )

    // the page state is shared while someone watches it, as the screen does
    private val watcher = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.paymentPageState.collect {} }

    @After
    fun stop() {
        // Collection stops before the backend shuts down.
        watcher.cancel()
        backend.stop()
    }

    @Test
    fun paywallShowsTheServersFaqsTestimonialsAndVariantButNoPlayPlans() {
        // The three loads run independently, so the wait below needs all three results to be
        // present.
        viewModel.onEvent(PaymentPageEvents.LoadFAQs)
        viewModel.onEvent(PaymentPageEvents.LoadTestimonials)
        viewModel.onEvent(PaymentPageEvents.LoadUiData)
        awaitMain { viewModel.paymentPageState.value.run { faqs != null && testimonials.isNotEmpty() && dynamicUiList.isNotEmpty() } }
        val state = viewModel.paymentPageState.value
        assertEquals("Can I cancel any time?", state.faqs!!.data.first().question)
        assertEquals(listOf("Asha", "Rohan"), state.testimonials.map { it.name })
        // The UI entries keep the order the server serves them in.
        assertEquals(listOf("PAYMENT_PAGE_ANIMATION", "PAYMENT_PAGE_BENEFIT", "PAYMENT_PRODUCT_CARD_ICON"), state.dynamicUiList.map { it.render })
        // No Play plans are available, so no product cards are built.
        assertTrue(state.productCardDetails.isEmpty())
    }

    @Test
    fun buyingOverPlayWithoutPlayFailsAndTheUserStaysFree() = runBlocking {
        // Buying needs an activity to start the Play flow.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        viewModel.onEvent(PaymentPageEvents.OnBuyClicked(activity, false))
        // The state is awaited because the failure is reported asynchronously.
        awaitMain { viewModel.paymentPageState.value.currentPaymentState == ProductState.PAYMENT_FAILED }
        assertFalse(backend.user.isPremium)
    }

    @Test
    fun aPurchaseMakesTheUserPremiumOnlyOnceTheServerVerifiedIt() = runBlocking {
        // The order id, token and product match the order the server confirms later in this test.
        val purchase = Purchase(
            """{"orderId":"GPA.1","packageName":"level.game","productId":"level.game.halfyear","purchaseTime":1,"purchaseState":0,"purchaseToken":"t1","quantity":1,"acknowledged":true}""",
            "signature"
        )
        // The collector forwards purchases to the view model; the unconfined scope runs its work
        // on the calling thread.
        val collector = PurchaseCollector(CoroutineScope(Dispatchers.Unconfined), viewModel)
        collector.emit(purchase)
        // Before confirmation the server does not verify the purchase, so the user stays free and
        // the stored user gets no premium end.
        assertFalse(backend.user.isPremium)
        assertEquals("", backend.users.data.first().premium_till)

        // The server now knows the order.
        backend.server.confirmPlayOrder(backend.user, "GPA.1", "t1", "level.game.halfyear")
        // The same purchase is emitted again and this time passes verification.
        collector.emit(purchase)
        assertTrue(backend.user.isPremium)
        // The locally stored end is the server's date written with SLASHED, so both sides show the
        // same day.
        assertEquals(backend.user.premiumTill!!.format(SLASHED), backend.users.data.first().premium_till)
        // The state update can lag behind the server's change, hence the wait.
        awaitMain { viewModel.paymentPageState.value.currentPaymentState == ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED }
    }
}
