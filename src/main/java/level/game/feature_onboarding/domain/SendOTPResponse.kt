/*
 * Reply carrying an id, a message and nested SendOtpDetails.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep

@Keep
data class SendOTPResponse(
    val id: Int,
    val message: String,
    val details: SendOtpDetails
)
