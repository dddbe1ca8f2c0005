/*
 * Pairs an id with the purchased item's full details from the response.
 */
package level.game.feature_iap.data

data class PurchasedIapResponse(
    val id: Int,
    val data: PurchasedIapData,
)
