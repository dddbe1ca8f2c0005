/*
 * Describes one avatar image: its URL, file name, content type, pixel width and height, and size.
 */
package level.game.feature_payments.domain

data class PaymentVoiceOfLevelAvatarImage(
    val contentType: String,
    val description: String,
    val fileName: String,
    val height: Int,
    val size: Int,
    val title: String,
    val url: String,
    val width: Int
)
