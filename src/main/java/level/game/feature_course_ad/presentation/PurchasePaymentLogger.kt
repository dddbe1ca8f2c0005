/*
 * Logs a successful course-ad purchase and then records it. Given a conversion rate, it sends a
 * payment analytics event and a parameterized Facebook purchase event, then launches
 * addCoursePurchase. Its (Double?) -> Unit shape matches the callback of PriceResponseCallback.
 */
package level.game.feature_course_ad.presentation

import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.Purchase

import kotlinx.coroutines.launch

import level.game.level_core.data.EventHelper

class PurchasePaymentLogger(
    private val truncatedAmount: String?,
    private val viewModel: CourseViewModel,
    private val purchase: Purchase
) : (Double?) -> Unit {
    override fun invoke(conversionRate: Double?) {
        val currentConversionRate = conversionRate?.times(
            truncatedAmount?.toDouble() ?: 0.0
        )
        // The plan name is fixed to the annual plan whatever the course, and a missing price or
        // currency is sent as an empty string.
        viewModel.eventHelper.paymentEvent(
            planName = "level.game.annual",
            planPrice = viewModel._coursePageState.value.courseProductDetails?.productPrice
                ?: "",
            planINRPrice = truncatedAmount ?: "",
            planCurrency = viewModel._coursePageState.value.courseProductDetails?.currencyCode
                ?: "",
            paymentStatus = EventHelper.PaymentStatus.Success,
            paymentScreen = "Course Ad Page",
            amount = currentConversionRate ?: 0.0,
            extraParam = mapOf("isSignedIn" to true, "courseAdTag" to viewModel.dataPreferencesManager.getCourseAdParam())
        )
        viewModel.eventHelper.logFacebookPurchaseEventParameterized(
            value = truncatedAmount?.toString() ?: "",
            currencyCode = viewModel._coursePageState.value.courseProductDetails?.currencyCode ?: "",
            productId = "level.game.annual",
            parameters = mapOf(
                Pair(
                    "Payment Source",
                    "course_name ${viewModel.dataPreferencesManager.getCourseAdParam()} course_amount $truncatedAmount"
                )
            )
        )
        // This runs after both events are logged, but only demo_mentor courses are actually
        // registered.
        viewModel.viewModelScope.launch { viewModel.addCoursePurchase(purchase) }
    }
}
