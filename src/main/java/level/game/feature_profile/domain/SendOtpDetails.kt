/*
 * Gson maps the capitalised JSON keys "Status" and "Details", the latter into sessionId.
 */
package level.game.feature_profile.domain

import com.google.gson.annotations.SerializedName

data class SendOtpDetails(
    @SerializedName("Status")
    val status: String,
    @SerializedName("Details")
    val sessionId: String
)
