/*
 * Reply to an OTP send request, with nested status and session details.
 */
package level.game.feature_profile.domain

data class SendOTPResponse(
    val id: Int,
    val message: String,
    val details: SendOtpDetails
)
