/*
 * Carries an integer id, a message string and a SendOtpDetails value.
 */
package level.game.feature_course_ad.data

data class SendOTPResponse(
    val id: Int,
    val message: String,
    val details: SendOtpDetails
)
