/*
 * Wraps a PaymentSuccessSaveData payload together with message and status strings.
 */
package level.game.feature_course_ad.data

data class PaymentSuccessResponse(
    val data: PaymentSuccessSaveData,
    val message: String,
    val status: String
)
