/*
 * Wraps a list of PaymentVoiceOfLevelItems as a single response value.
 */
package level.game.feature_payments.domain

data class TestimonialsResponse(
    val items: List<PaymentVoiceOfLevelItems>
)
