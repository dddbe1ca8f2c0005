/*
 * Wraps the FAQ entries with the server's message and status strings.
 */
package level.game.feature_payments.data

data class PaymentFAQsResponse(
    val data: List<PaymentFAQsListItem>,
    val message: String,
    val status: String
)
