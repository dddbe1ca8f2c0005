/*
 * Response model where Gson maps the JSON keys Status and Details onto message and details.
 */
package level.game.feature_profile.presentation

import com.google.gson.annotations.SerializedName

data class VerifiedSecondaryDetailsResponse(
    val id: Int,
    @SerializedName("Status")
    val message: String,
    @SerializedName("Details")
    val details: String,
)
