/*
 * Builds a PaymentProcessor with one one-time product id and one subscription product id, and
 * reads its flows with first() inside runBlocking. It asserts the states before any purchase,
 * after a billing flow launched from a Robolectric activity, and after resetTheFlows. The reset
 * comes after the failed launch, to show that it returns both the product state and the failure
 * flag to their starting values.
 */
package level.game.level_core.data

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import level.game.level_core.data.PaymentProcessor.ProductState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Without Google Play nothing is bought: products stay unpaid and a purchase attempt fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentProcessorTest {

    @Test
    fun productsStayUnpaidAndAPurchaseWithoutPlayFails() = runBlocking {
        val processor = PaymentProcessor(
            ApplicationProvider.getApplicationContext(),
            oneTimePurchaseProductIds = listOf("level.game.courses"),
            subProductIds = listOf("level.game.annual")
        )
        assertEquals(ProductState.PRODUCT_STATE_UNPURCHASED, processor.getProductState("level.game.annual").first())
        assertFalse(processor.isPaymentFailed().first())

        // setup() takes the activity through create, start and resume, so launchBillingFlow gets a
        // live activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        processor.launchBillingFlow(activity, "level.game.annual", "user-42")
        assertEquals(ProductState.PAYMENT_FAILED, processor.getProductState("level.game.annual").first())
        assertTrue(processor.isPaymentFailed().first())
        // A failed attempt leaves no purchase details behind.
        assertEquals(null, processor.newPurchasesDetails.first())

        processor.resetTheFlows("level.game.annual")
        assertEquals(ProductState.PRODUCT_STATE_UNPURCHASED, processor.getProductState("level.game.annual").first())
        assertFalse(processor.isPaymentFailed().first())
    }
}
