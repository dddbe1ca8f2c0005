/*
 * Reads the capitalised Status and Details keys; the Details value is stored as sessionId.
 */
package level.game.feature_onboarding.domain

import com.google.errorprone.annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SendOtpDetails(
    @SerializedName("Status")
    val status: String,
    @SerializedName("Details")
    val sessionId: String,
)
