/*
 * Gson model for an OTP send reply; JSON Details becomes sessionId.
 */
package level.game.feature_course_ad.data

import com.google.gson.annotations.SerializedName

data class SendOtpDetails(
    @SerializedName("Status") val status: String,
    @SerializedName("Details") val sessionId: String
)
