/*
 * The body of a subscription cancel call: an empty data payload, a message and a status.
 */
package level.game.feature_my_subscription.domain

data class SubscriptionCancelResponse(
    val data: ReasonData,
    val message: String,
    val status: String
)
