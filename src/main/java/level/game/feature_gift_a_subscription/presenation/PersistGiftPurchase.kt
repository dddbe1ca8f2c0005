/*
 * Turns a Google Play gift purchase into a saved gift order and shows the returned coupons on the
 * gift screen. persistGiftPurchase looks up the product details for the purchased SKU and derives
 * the price text, currency, plan type and amount from them. It logs analytics events when the
 * state is purchased, packs those values plus the screen's quantity, message and chosen template
 * into a JWT, and saves it through giftRepo. A successful response with coupons is appended to the
 * view model's allGiftCards and written into _screenState. resetTheFlows for the SKU runs only
 * after a successful response that carries data.
 */
package level.game.feature_gift_a_subscription.presenation

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import level.game.feature_gift_a_subscription.data.GiftData
import level.game.feature_gift_a_subscription.data.GiftDataResponse
import level.game.feature_gift_a_subscription.domain.convertMicroAmountToPrice
import level.game.feature_gift_a_subscription.domain.getPlanTypeFromProductId
import level.game.level_core.data.PaymentProcessor.ProductState
import level.game.level_core.extensions.getTodaysDate
import level.game.level_core.networking.Status

suspend fun persistGiftPurchase(
    viewModel: GiftSubscriptionViewModel,
    purchase: Purchase?,
    sku: String,
    state: ProductState
) {
    // A null purchase does nothing, so no event, save or reset happens.
    purchase?.let { purchaseDetails ->
        with(viewModel) {
            // first { it == sku } throws if the purchase does not list this SKU; the outer first()
            // suspends until the details flow emits, and a null emission skips all later work.
            viewModel.paymentProcessor.getProductDetails(purchaseDetails.products.first { it == sku })
                ?.first()?.let { productDetails: ProductDetails ->
                    val priceAmount =
                        productDetails.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                    val pricingCurrency =
                        productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
                    val productId = productDetails.productId
                    val planType = getPlanTypeFromProductId(productId)
                    // Without one-time offer details, as with a non-one-time product, the amount
                    // is 0 instead of a converted micro price.
                    val amount = if (productDetails.oneTimePurchaseOfferDetails != null) {
                        convertMicroAmountToPrice(productDetails.oneTimePurchaseOfferDetails!!.priceAmountMicros)
                    } else {
                        0
                    }
                    // Events fire only for PRODUCT_STATE_PURCHASED, but the save below runs for
                    // every state; an amount of 0 yields event names ending in _0.
                    if (state == ProductState.PRODUCT_STATE_PURCHASED) {
                        eventHelper.logFirebaseEvent("lvlana_android_gift_purchase_$amount")
                        eventHelper.logFacebookEvent("lvlmt_android_gift_purchase_$amount")
                    }

                    // Each template field looks up the giftTemplates entry whose imageUrl equals
                    // selectedTemplateUrl, and first throws if none matches; status, platform and
                    // payment_method are fixed values.
                    val jwt = jwtBuilder.createJwt(
                        mapOf(
                            Pair("couponQuantity", _screenState.value.selectedAmountOfGifts),
                            Pair("customMessage", _screenState.value.customizedMessage),
                            Pair("imgUrl", _screenState.value.selectedTemplateUrl),
                            Pair("date", getTodaysDate("yyyy/MM/dd")),
                            Pair("orderId", purchaseDetails.orderId.toString()),
                            Pair(
                                "header_text",
                                _screenState.value.giftTemplates.first { it.imageUrl == _screenState.value.selectedTemplateUrl }.headerText
                            ),
                            Pair(
                                "body_text",
                                _screenState.value.giftTemplates.first { it.imageUrl == _screenState.value.selectedTemplateUrl }.bodyText
                            ),
                            Pair("priceAndCurrency", priceAmount),
                            Pair(
                                "cropped_img_url",
                                _screenState.value.giftTemplates.first { it.imageUrl == _screenState.value.selectedTemplateUrl }.croppedImageUrl
                            ),
                            Pair("currency", pricingCurrency),
                            Pair("plan_type", planType),
                            Pair("platform", "1"),
                            Pair("status", "CAPTURED"),
                            Pair("amount", amount),
                            Pair("payment_method", "Google Play")
                        )
                    )
                    val res = giftRepo.saveGiftData(jwt)
                    // Any non-success status is dropped without updating the screen or resetting
                    // the flows.
                    when (res.status) {
                        Status.SUCCESS -> {
                            // resetTheFlows below runs for any non-null data, even when the coupon
                            // list is empty or null.
                            res.data?.let { giftDataReponse ->
                                if (giftDataReponse.coupons?.isNotEmpty() == true) {
                                    // allGiftCards keeps growing across purchases, and repeated
                                    // coupons are not filtered out.
                                    allGiftCards.addAll(res.data!!.coupons!!)
                                    _screenState.update {
                                        it.copy(
                                            purchasedGifts = allGiftCards.let {
                                                // The preview keeps only the first three accumulated
                                                // cards, so with five stored cards, only the oldest
                                                // three show, because addAll appends.
                                                if (it.size > 3) it.take(3) else it
                                            }.toList(),
                                            currentDetailedOrder = GiftDataResponse(
                                                id = 1,
                                                gifts = res.data!!.coupons!!.map {
                                                    // The detailed order covers only this response's
                                                    // coupons, with fixed id 1 and an empty date; a
                                                    // redeemed coupon gets usageLimitCount 0 and any
                                                    // other gets 1.
                                                    GiftData(
                                                        couponCode = it.couponCode,
                                                        customMessage = _screenState.value.customizedMessage,
                                                        imgUrl = _screenState.value.selectedTemplateUrl,
                                                        orderId = purchaseDetails.orderId.toString(),
                                                        usageLimitCount = if (it.redeemed) 0 else 1,
                                                        date = "",
                                                        headerText = _screenState.value.giftTemplates.first {
                                                            it.imageUrl == _screenState.value.selectedTemplateUrl
                                                        }.headerText,
                                                        bodyText = _screenState.value.giftTemplates.first {
                                                            it.imageUrl == _screenState.value.selectedTemplateUrl
                                                        }.bodyText
                                                    )
                                                }
                                            ),
                                            currentPaymentState = state
                                        )
                                    }
                                }
                                paymentProcessor.resetTheFlows(sku)
                            }
                        }
                        else -> {}
                    }
                }
        }
    }
}
