/*
 * Holds one benefit line of a payment item, with a validity flag.
 */
package level.game.feature_payments.domain

data class PaymentItemBenefit(
    val isValid: Boolean,
    val title: String
)
