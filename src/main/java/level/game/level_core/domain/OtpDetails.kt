/*
 * Gson maps the capitalized Status and Details keys, storing Details as sessionId.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName

data class OtpDetails(
    @SerializedName("Status") val status: String,
    @SerializedName("Details") val sessionId: String
)
