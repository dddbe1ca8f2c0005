package level.game.feature_payments.presentation

import level.game.feature_payments.domain.PaymentVoiceOfLevelItems

/**
 * Selector that returns a testimonial's review field unchanged, typed as Any?.
 */
internal object TestimonialReviewSelector : (PaymentVoiceOfLevelItems) -> Any? {
    override fun invoke(p1: PaymentVoiceOfLevelItems) = p1.review
}
