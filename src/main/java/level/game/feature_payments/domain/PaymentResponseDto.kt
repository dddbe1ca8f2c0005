/*
 * Wraps a payment response: a list of items plus message and status strings.
 */
package level.game.feature_payments.domain

data class PaymentResponseDto(
    val data: List<PaymentResponseItem>,
    val message: String,
    val status: String
)
