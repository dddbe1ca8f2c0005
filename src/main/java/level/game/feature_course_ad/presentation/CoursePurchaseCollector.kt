/*
 * Turns a billing purchase into a backend save request that is sent with a token built from the
 * current user's uuid, then applies the response to local state. Product id, price and currency
 * come from the course page state, so they must be loaded before a purchase arrives.
 */
package level.game.feature_course_ad.presentation

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.PaymentSaveRequest
import level.game.level_core.domain.SubscriptionType
import level.game.level_core.networking.Status

class CoursePurchaseCollector(
    private val viewModel: CourseViewModel
) : FlowCollector<Purchase?> {
    override suspend fun emit(purchase: Purchase?) {
        // Null emissions are ignored and leave the page state unchanged.
        if (purchase == null) return
        // A missing uuid becomes an empty user_id claim in the token.
        val uuid = viewModel.currentUser.value.uuid ?: ""
        // The product id comes from the loaded course details, not from the purchase, and null
        // billing fields are replaced with empty strings.
        val paymentSaveRequest = PaymentSaveRequest(
            orderId              = purchase.orderId ?: "",
            packageName          = purchase.packageName,
            productId            = viewModel._coursePageState.value.courseProductDetails?.productId ?: "",
            purchaseTime         = purchase.purchaseTime,
            purchaseState        = purchase.purchaseState,
            purchaseToken        = purchase.purchaseToken,
            quantity             = purchase.quantity,
            acknowledged         = purchase.isAcknowledged,
            obfuscatedAccountId  = purchase.accountIdentifiers?.obfuscatedAccountId ?: "",
            obfuscatedProfileId  = purchase.accountIdentifiers?.obfuscatedProfileId ?: ""
        )
        val userToken = viewModel.jwtBuilder.createJwt(mapOf("user_id" to uuid))
        // For example, ₹499.00 becomes 499, while a null price stays null.
        val price    = viewModel._coursePageState.value.courseProductDetails?.productPrice
        // Drop the currency prefix and the decimal part, keeping only the integer digits
        val cleanedPrice = price?.replace(Regex("[^\\d]+(\\d+)(\\.\\d+)?"), "$1")
        val currency = viewModel._coursePageState.value.courseProductDetails?.currencyCode ?: ""
        // The price in INR is requested together with a logger that holds the cleaned price and
        // the purchase, before the purchase is saved.
        viewModel.getPriceInINR(currency, PurchasePaymentLogger(cleanedPrice, viewModel, purchase))
        val response = viewModel.courseRepo.coursePurchaseSuccess(userToken, paymentSaveRequest)
        // Only a SUCCESS status changes the user's premium data, and every other status falls
        // through silently.
        when (response.status) {
            Status.SUCCESS -> {
                val paymentSuccessResponse = response.data
                if (paymentSuccessResponse != null) {
                    paymentSuccessResponse.data.user?.let {
                        if (it.isNotEmpty()) {
                            // Only the first returned user is applied, with a fixed subscription
                            // type of id 1 and an empty premium end date when premium_till is
                            // null.
                            viewModel.levelContext.updateUserPremiumStatus(
                                currentPremiumEnds = it[0].premium_till ?: "",
                                subscriptionType = SubscriptionType(
                                    id = 1,
                                    type = "",
                                    plan_type = ""
                                )
                            )
                            viewModel.userRepo.updateData(it[0])
                        }
                    }
                    // The premium flag is set whenever the response body is present, even if the
                    // user list is null or empty.
                    viewModel._userDetailsState.update { it.copy(isPremium = true) }
                }
            }

            else -> {}
        }
        // The page is marked purchased and acknowledged whatever the save response was.
        viewModel._coursePageState.update { it.copy(purchaseState = PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED) }
    }

}
