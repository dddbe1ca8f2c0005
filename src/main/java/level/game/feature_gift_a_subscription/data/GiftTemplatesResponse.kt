/*
 * Templates response carrying an id, the gift templates and integer discounts.
 */
package level.game.feature_gift_a_subscription.data

data class GiftTemplatesResponse(
    val id: Int,
    val data: GiftTemplates,
    val discounts: List<Int>
)
