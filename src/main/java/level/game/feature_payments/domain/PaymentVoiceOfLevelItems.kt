/*
 * Pairs a name, numeric rating and review text with an avatar image.
 */
package level.game.feature_payments.domain

data class PaymentVoiceOfLevelItems(
    val avatarImage: PaymentVoiceOfLevelAvatarImage,
    val name: String,
    val rating: Int,
    val review: String,
    val summary: String
)
